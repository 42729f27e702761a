/*
 * Runs the detail screen of one voting activity, identified by the "ac_id" extra. On every resume
 * it reloads the activity detail and the joined-user grid. Below them, two tabs (assistor list and
 * ranking) share one RecyclerView, with indexNow and page telling the refresh layout which list to
 * feed. The presenter answers through the on...Success callbacks, which refill the shared lists
 * and rebuild the adapters. Joining runs in this order: dialog, photo pick, upload (its id is kept
 * in img), toupiaoApply, then a detail reload that flips bargain_id_now and the join button.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView

import cn.sharesdk.onekeyshare.OnekeyShare

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.other.web.WebActivity
import com.dorromex.yali.ui.user.consult.weixinercode.WeixinErCodeActivity
import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorBean
import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorListBean
import com.dorromex.yali.ui.user.index.activity.vote.detail.assistor.VoteAssistorAdapter
import com.dorromex.yali.ui.user.index.activity.vote.detail.assistor.VoteRankAdapter
import com.dorromex.yali.ui.user.index.activity.vote.detail.joindetail.JoinDetailActivity
import com.dorromex.yali.ui.user.index.activity.vote.detail.list.JoinListActivity
import com.dorromex.yali.ui.user.index.activity.vote.productdetail.VoteProductDetailActivity
import com.dorromex.yali.ui.user.index.shopdetail.UserShopDetailActivity
import com.dorromex.yali.ui.user.index.specialdetail.SpecialDetailActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.util.GridSpacingItemDecoration
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.wedget.XVoteDialog
import com.dorromex.yali.util.utilcode.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.callback.ConfigDialog
import com.mylhyl.circledialog.params.ButtonParams
import com.mylhyl.circledialog.params.DialogParams
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.user_activity_index_bargain_vote.*

import org.jetbrains.anko.textColor

/**
 * Function:投票详情
 */
class VoteDetailActivity : BaseActivity<VoteDetailContract.Presenter>(), VoteDetailContract.View {

    lateinit var voteRankAdapter: VoteRankAdapter
    /**
     * Assigned only in onToupiaoDetailSuccess. onIndexUpAdcountSuccess reads it, but that is
     * reached only through the ad click listener set up in the same method.
     */
    lateinit var voteDetailBean: VoteDetailBean
    /**
     * 0 means the assistor tab and 1 the ranking tab. Written by select and read by the refresh
     * listener to decide whether paging sends a request.
     */
    var indexNow :Int =0
    lateinit var voteJoinUserAdapter: VoteJoinUserAdapter
    /**
     * Assigned only when the join button is clicked while bargain_id_now is "0".
     * onPublicApiUploadPictureSuccess uses it to show the preview.
     */
    lateinit var joinDialog: XVoteDialog
    var joinUserList = java.util.ArrayList<JoinUserBean.ResultBean>()
    /**
     * Server id of the uploaded work photo. Empty means nothing is uploaded yet, and confirm
     * refuses to apply. The value is kept across dialog openings.
     */
    var img = ""
    /**
     * Local compressed path of the last picked image. It is used only for the dialog preview.
     */
    var mAlbumPath = ""
    lateinit var adapter: VoteAssistorAdapter
    /**
     * Accumulates assistor pages until a page-1 response clears it.
     */
    val dataList = ArrayList<HelpAssistorBean>()
    val data = ArrayList<ToupiaoRankBean>()
    lateinit var voteRankPrizeAdapter: VoteRankPrizeAdapter
    /**
     * "0" means the user has not joined this activity. Any other value enables sharing and greys
     * out the join button.
     */
    var bargain_id_now = ""
    var images = ""
    var tagline = ""
    var store_id = ""
    var prizeList = ArrayList<VoteDetailBean.PrizeBean>()
    var ac_id = ""
    var uid = ""
    var city = ""
    var p_name = ""
    /**
     * The layout manager and adapter are rebuilt on each response because the assistor list shares
     * recycler_view. Binding a fresh adapter is what switches the visible list. The manager
     * returns false from canScrollVertically, so the list does not scroll by itself.
     */
    override fun onToupiaoRankingSuccess(list: List<ToupiaoRankBean>) {
        recycler_view.layoutManager = object : LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        voteRankAdapter = VoteRankAdapter()
        voteRankAdapter.bindToRecyclerView(recycler_view)

        // toupiaoRanking takes no page and load-more sends nothing on this tab. page is therefore
        // still 1 from select, and each ranking response replaces data.
        if (page == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A short page marks the end of the list. For example, 7 rows means no more data, while
        // exactly 10 leaves load-more enabled.
        if (list.size <10 ) refresh_layout.finishLoadMoreWithNoMoreData()
        data.addAll(list)
        voteRankAdapter.setNewData(data)
        refresh_layout.finishLoadMore()

        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
        } else {
            recycler_view.visibility = View.GONE
        }
    }

    /**
     * Runs after the ad click has been counted, and opens a target chosen by adv.type. Types other
     * than "1" to "5" do nothing.
     */
    override fun onIndexUpAdcountSuccess(info: String) {
        when (voteDetailBean.adv.type) {
            "1" -> {
                if (!voteDetailBean.adv.link.contains("http")){
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val uri = Uri.parse("http://www."+voteDetailBean.adv.link)
                    intent.data = uri
                    startActivity(intent)
                }else{
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val uri = Uri.parse(voteDetailBean.adv.link)
                    intent.data = uri
                    startActivity(intent)
                }
            }
            "2" -> {
                val intent = Intent(mContext, ProductDetailActivity::class.java)
                intent.putExtra("item_id", voteDetailBean.adv.item_id)
                startActivity(intent)
            }
            "3" -> {
                val intent = Intent(mContext, WebActivity::class.java)
                // Article page URL is the getarticle base followed by the ad's item_id.
                intent.putExtra("url", "" + UrlUtils.getarticle + voteDetailBean.adv.item_id)
                intent.putExtra("title", "详情")
                startActivity(intent)
            }
            "4" -> {
                val intent = Intent(mContext, UserShopDetailActivity::class.java)
                intent.putExtra("store_id", voteDetailBean.adv.item_id)
                startActivity(intent)
            }
            "5"->{
                val intent = Intent(mContext, SpecialDetailActivity::class.java)
                intent.putExtra("id", voteDetailBean.adv.item_id)
                startActivity(intent)
            }
        }
    }

    /**
     * An empty result hides the whole section without clearing the adapter. The old rows stay
     * bound but are not visible.
     */
    override fun onJoinUsersSuccess(bean: JoinUserBean) {
        joinUserList.clear()
        if (bean.result.size>0){
            joinUserList.addAll(bean.result)
            voteJoinUserAdapter.setNewData(joinUserList)
            ll_toupiao.visibility = View.VISIBLE
        }else{
            ll_toupiao.visibility = View.GONE
        }
    }

    /**
     * Keeps the server id for toupiaoApply. The preview shows the local compressed file rather
     * than the uploaded one.
     */
    override fun onPublicApiUploadPictureSuccess(imgId: String) {
       img = imgId
        joinDialog.setImage(mAlbumPath)
    }

    /**
     * Mirrors onToupiaoRankingSuccess but pages: page 1 clears dataList, and later pages append.
     */
    override fun onFrontToupiaoAssistorSuccess(bean: HelpAssistorListBean) {
        recycler_view.layoutManager = object : LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = VoteAssistorAdapter()
        adapter.bindToRecyclerView(recycler_view)
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        // A null result adds nothing and does not flag the end of the list. finishLoadMore below
        // still stops the spinner.
        bean.result?.let {
            if (it.size <10 ) refresh_layout.finishLoadMoreWithNoMoreData()
            dataList.addAll(it)
            adapter.setNewData(dataList)
        }
        refresh_layout.finishLoadMore()

        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
        } else {
            recycler_view.visibility = View.GONE
        }
    }

    override fun onToupiaoApplySuccess(info: String) {
        showToast(info)
        // Reloading the detail picks up the new bargain_id_now, which switches the button to "已参加"
        // and unlocks sharing.
        getData()
    }

    override fun onToupiaoDetailSuccess(bean: VoteDetailBean) {
        voteDetailBean = bean
        prizeList.clear()
        // A null or empty prize list leaves prizeList empty, so the prize adapter is shown with no
        // rows.
        if (!bean.prize.isNullOrEmpty()){
            prizeList.addAll(bean.prize)
        }
        voteRankPrizeAdapter.setNewData(prizeList)

        bargain_id_now = bean.bargain_id
        store_id = bean.store_id
        if (bargain_id_now == "0"){
            tv_join_str.text = "我也要参加"
            ll_submit_order.setBackgroundColor(resources.getColor(R.color.color_user_main))
        }else{
            tv_join_str.text = "已参加"
            ll_submit_order.setBackgroundColor(resources.getColor(R.color.color_D9))
        }
        // images and tagline are kept for showShare. tv_tagline below shows bean.name instead.
        images = bean.images
        tagline = bean.tagline
        ImageLoader.loadImageAd(getMContext(), iv_image, bean.images)

        ImageLoader.loadHead(getMContext(), iv_head_pic, bean.head_pic)
        tv_username.text = bean.username
        tv_tagline.text = bean.name
        tv_end_time.text = "距活动结束: "+bean.end_time
        tv_view.text = bean.view
        tv_discount.text = bean.discount
        tv_join_count.text = bean.join_count

        ImageLoader.loadImage(mContext, iv_ad, bean.adv.image)
        // Type "0" hides the ad, matching the empty branch in onIndexUpAdcountSuccess.
        if (bean.adv.type == "0"){
            iv_ad.visibility = View.GONE
        }else{
            iv_ad.visibility = View.VISIBLE
        }

        // The listener is replaced on each detail load. A click only reports the ad id, and
        // navigation waits for onIndexUpAdcountSuccess.
        iv_ad.setOnClickListener {
            getMPresenter().indexUpAdcount(bean.adv.id)
        }
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun initLogic() {
        tv_title.text = "投票"
        image_back.setOnClickListener {
            finish()
        }

        // ac_id must be set before select(0) and the listeners below, since every request sends
        // it.
        ac_id = intent.getStringExtra("ac_id")
        ll_hdgz.visibility = View.VISIBLE
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // The counter is advanced only when a request is sent. Otherwise, such as when
                // there is no token or the ranking tab is active, load-more is finished at once.
                if (indexNow == 0){//助力榜
                    if (!(LoginUtils.getToken().isNullOrEmpty())){
                        page++
                        getMPresenter().frontToupiaoAssistor(ac_id,LoginUtils.getUser()!!.id,page)
                    } else {
                        refreshlayout.finishLoadMore()
                    }
                } else {
                    refreshlayout.finishLoadMore()
                }
            }

            // Resetting page to 1 makes the next assistor response clear dataList. On the ranking
            // tab, refresh only stops the spinner and sends nothing.
            override fun onRefresh(refreshlayout: RefreshLayout) {
                page = 1
                if (indexNow == 0){//助力榜
                    if (!(LoginUtils.getToken().isNullOrEmpty())){
                        getMPresenter().frontToupiaoAssistor(ac_id,LoginUtils.getUser()!!.id,page)
                    } else {
                        refreshlayout.finishRefresh()
                    }
                } else {
                    refreshlayout.finishRefresh()
                }

            }
        })

        recycler_view_prize.layoutManager = object : LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        voteRankPrizeAdapter= VoteRankPrizeAdapter()
        // position indexes prizeList, which is the same list handed to this adapter in
        // onToupiaoDetailSuccess.
        voteRankPrizeAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, VoteProductDetailActivity::class.java)
            intent.putExtra("item_id",prizeList[position].item_id)
            startActivity(intent)
        }
        voteRankPrizeAdapter.bindToRecyclerView(recycler_view_prize)

        // The assistor tab is the default. Its data loads only for a logged-in user, otherwise the
        // list stays empty.
        select(0)

        recycler_view_toupiao.layoutManager = GridLayoutManager(mContext,2)
        recycler_view_toupiao.addItemDecoration(GridSpacingItemDecoration(2,25,true))
        voteJoinUserAdapter = VoteJoinUserAdapter()
        // position indexes joinUserList, the list most recently set on this adapter.
        voteJoinUserAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, JoinDetailActivity::class.java)
            intent.putExtra("uid",joinUserList[position].uid)
            intent.putExtra("ac_id", ac_id)
            startActivity(intent)
        }
        voteJoinUserAdapter.bindToRecyclerView(recycler_view_toupiao)
    }

    /**
     * Sets indexNow and resets page before any request, so the response is treated as a first
     * page. The ranking is always requested, the assistor list only with a token. Other index
     * values only change state.
     */
    fun  select(index:Int){
        indexNow = index
        page = 1
        when(index){
            0 -> {//助力榜
                tv_product_view.visibility = View.VISIBLE
                tv_buy_view.visibility = View.GONE
                tv_product_str.textColor = resources.getColor(R.color.color_user_main)
                tv_buy_str.textColor = resources.getColor(R.color.color_text)
                if (!(LoginUtils.getToken().isNullOrEmpty())){
                    getMPresenter().frontToupiaoAssistor(ac_id,LoginUtils.getUser()!!.id,page)
                }
            }
            1 -> {//排行榜
                tv_product_view.visibility = View.GONE
                tv_buy_view.visibility = View.VISIBLE
                tv_product_str.textColor = resources.getColor(R.color.color_text)
                tv_buy_str.textColor = resources.getColor(R.color.color_user_main)
                getMPresenter().toupiaoRanking(ac_id)
            }
            else -> {
            }
        }

    }


    override fun setListener() {
        tv_more.setOnClickListener {
            val intent = Intent(this, JoinListActivity::class.java)
            intent.putExtra("ac_id", ac_id)
            startActivity(intent)
        }
        ll_product_str.setOnClickListener {
            select(0)
        }

        ll_buy_str.setOnClickListener {
            select(1)
        }

        // A new dialog is built on each click. asCustom's result is cast back to XVoteDialog so
        // upload callbacks can reach it through joinDialog.
        ll_submit_order.setOnClickListener {
            if (bargain_id_now == "0"){
                joinDialog = XPopup.Builder(mContext).asCustom(XVoteDialog(mContext, object : XVoteDialog.DialogDelegate {
                    override fun selectImage() {
                        showPhotoDialog()
                    }

                    override fun confirm() {
                        if (img != ""){
                            getMPresenter().toupiaoApply(ac_id,img)
                        }else{
                            ToastUtils.showShort("请上传投票作品照片")
                        }
                    }
                })) as XVoteDialog
                joinDialog.show()
            }else{
                showToast("已参加")
            }
        }


        // Opens the rules page, whose URL is toupiaoDetailWeb with ac_id appended.
        ll_hdgz.setOnClickListener {
            var intent = Intent(getContext(), WebActivity::class.java)
            intent.putExtra("url", UrlUtils.toupiaoDetailWeb + ac_id)
            intent.putExtra("title", "活动规则")
            startActivity(intent)
        }

        // Sharing needs a joined activity because the share link carries this user's uid.
        tv_share.setOnClickListener {
            if (bargain_id_now == "0"){
                showToast("您还没有报名该活动，请先报名")
            }else{
                showShare()
            }
        }


        // store_id comes from the last detail response, so before that arrives it is still empty.
        ll_meiqia.setOnClickListener {
            val intent = Intent(this, WeixinErCodeActivity::class.java)
            intent.putExtra("jumpType","shopDetail")
            intent.putExtra("store_id",store_id)
            startActivity(intent)
        }
        ll_shop.setOnClickListener {
            val intent = Intent(getContext(), UserShopDetailActivity::class.java)
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }

    }

    /**
     * 1-based page for the assistor list. It is reset by select and onRefresh, and incremented
     * only when a load-more request is sent.
     */
    var page = 1
    var files: java.util.ArrayList<String> = java.util.ArrayList()
    /**
     * uid is filled only for a logged-in user. Otherwise it stays empty and the share URL gets an
     * empty uid.
     */
    override fun processLogic() {
        if (!(LoginUtils.getToken().isNullOrEmpty())){
            uid = LoginUtils.getUser()!!.id
        }
    }

    /**
     * Both requests repeat whenever the screen returns, for example after JoinDetailActivity. This
     * keeps the join state and the joined users current.
     */
    override fun onResume() {
        super.onResume()
        getData()
        getMPresenter().joinUsers(ac_id)
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    /**
     * Missing preferences leave city and p_name at their previous values, which start empty.
     */
    fun getData(){
        if (PreferencesUtils.getString(mContext, "city2") != null) {
            city = PreferencesUtils.getString(mContext, "city2")
        }
        if (PreferencesUtils.getString(mContext, "p_name") != null) {
            p_name = PreferencesUtils.getString(mContext, "p_name")
        }
        getMPresenter().toupiaoDetail(ac_id,city,p_name)
    }

    /**
     * Each call builds and attaches a new presenter. Every request and listener in this screen
     * therefore goes through a separate instance.
     */
    override fun getMPresenter(): VoteDetailContract.Presenter {
        val mPresenter = VoteDetailPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }
    override fun getLayoutRes(): Int {
        return R.layout.user_activity_index_bargain_vote
    }

    /**
     * A relative image path gets the site host prepended. Because images is overwritten, a second
     * share sees "http" and is not prefixed again.
     */
    private fun showShare() {
        if (!TextUtils.isEmpty(images) && !images.contains("http")) {
            images = "http://www.shop-site.example$images"
        }
        val oks = OnekeyShare()
        oks.disableSSOWhenAuthorize()
        oks.setTitle("投票活动")
        // voteShare is formatted with ac_id then uid, and the same link serves as title URL, page
        // URL and site URL.
        oks.setTitleUrl(String.format(UrlUtils.voteShare, ac_id, uid))
        oks.setText(tagline)
        oks.setImageUrl(images)
        oks.setUrl(String.format(UrlUtils.voteShare, ac_id, uid))
        oks.setComment(tagline)
        oks.setSite("投票活动")
        oks.setSiteUrl(String.format(UrlUtils.voteShare, ac_id, uid))
        oks.show(this)
    }

    /**
     * Item 0 opens the camera and item 1 the gallery. Both end in onActivityResult with
     * CHOOSE_REQUEST.
     */
    fun showPhotoDialog() {
        val ss = arrayOf("拍摄", "从手机相册选择")
        CircleDialog.Builder(this)
                .configDialog(object : ConfigDialog() {
                    override fun onConfig(params: DialogParams) {
                        params.animStyle = R.style.dialogWindowAnim
                    }
                })
                .setItems(ss, AdapterView.OnItemClickListener { parent, view, position, id ->
                    if (position == 0) {
                        takePic()
                    } else if (position == 1) {
                        selectImage()
                    }
                })
                .setNegative("取消", null)
                .configNegative(object : ConfigButton() {
                    override fun onConfig(params: ButtonParams) {
                        params.textColor = Color.RED
                    }
                })
                .show()
    }

    /**
     * One image, no crop, compressed at quality 60. The result comes back under CHOOSE_REQUEST.
     */
    private fun selectImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.SINGLE)
                .imageSpanCount(3)
                .isCamera(false)
                .enableCrop(false)
                .circleDimmedLayer(true)
                .compress(true)
                .cropCompressQuality(60)
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    private fun takePic() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(false)
                .circleDimmedLayer(true)
                .compress(true)
                .cropCompressQuality(60)
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick with no data, or any other request code, is ignored. In that case img
        // and the preview keep their old values.
        if (data != null && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList.size > 0) {
                // The preview uses the compressed file, while the upload list below takes each
                // item's original path.
                mAlbumPath = selectList[0].compressPath
                // files is emptied first, so each upload sends only the latest pick. The preview
                // uses only its first item.
                files.clear()
                for (localMedia in selectList) {
                    files.add(localMedia.path)
                }
                // The upload result comes back in onPublicApiUploadPictureSuccess, which sets img
                // and the dialog preview.
                getMPresenter().publicApiUploadPicture(files)
            }
        }
    }

}
