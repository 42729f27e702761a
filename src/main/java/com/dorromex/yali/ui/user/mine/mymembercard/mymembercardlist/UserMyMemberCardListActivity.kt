/*
 * Shows the user's member cards for one store as a paged list with pull-to-refresh and load-more,
 * and opens a QR code dialog for each card. initLogic reads store_id and wires the refresh layout
 * and the adapter. processLogic then asks the presenter for the first page, and the presenter
 * calls back into onUserCardListSuccess, which merges that page into dataList and switches between
 * the list and the empty layout. The page field is shared by the refresh listeners and that
 * callback, and decides whether a response replaces the list or extends it.
 */
package com.dorromex.yali.ui.user.mine.mymembercard.mymembercardlist

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.shopdetail.card.carddetail.CardDetailActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.FileUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_my_member_card.*

class UserMyMemberCardListActivity : BaseActivity<UserMyMemberCardListContract.Presenter>(),
    UserMyMemberCardListContract.View {

    // Created in initLogic; onUserCardListSuccess uses it, so it must exist before any response
    // arrives.
    lateinit var adapter: UserMyMemberCardListAdapter

    var store_id = ""
    // Page number sent as p; while it is 1, the next success replaces dataList instead of
    // appending to it.
    var page = 1

    // Backing list given to the adapter; click positions index into it, so it must hold exactly
    // what the adapter shows.
    val dataList: ArrayList<UserMyMemberCardListBean.ResultBean> = ArrayList()

    override fun onEmpty() {
    }

    override fun onError() {
    }

    // Page 1 clears the old rows and ends the refresh spinner, then any non-null result is
    // appended and pushed to the adapter. The visibility of the list and the empty layout is then
    // set from the merged size.
    override fun onUserCardListSuccess(bean: UserMyMemberCardListBean) {
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            // A page with fewer than 10 items is taken as the last one; for example, a page of 7
            // turns load-more off.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result!!)
            adapter.setNewData(dataList)
        }
        // Runs on every success, including refreshes, so a pending load-more indicator is always
        // stopped.
        refresh_layout.finishLoadMore()

        // A page-1 response with a null or empty result leaves dataList empty, so the empty layout
        // shows.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun setListener() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_my_member_card
    }

    override fun initLogic() {
        tv_title.setText("我的会员卡列表")
        image_back.setOnClickListener { finish() }
        // Must be set here, because processLogic and both listeners reuse it for every request.
        store_id = intent.getStringExtra("store_id")

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

                // Refresh restarts at page 1 so the next success clears the list. Load-more asks
                // for the next page.
                page = 1
                mPresenter.userCardList(store_id, page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advances before the request, so page holds the number last asked for.
                page++
                mPresenter.userCardList(store_id, page)
            }
        })

        // Returning false turns off the RecyclerView's own vertical scrolling.
        recycler_view.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = UserMyMemberCardListAdapter()
        // Binding lets the adapter attach its item and child click listeners to this RecyclerView.
        adapter.bindToRecyclerView(recycler_view)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // tv_code is the only child view the adapter registers, so this is the one case
                // handled.
                R.id.tv_code -> showBindDialog(dataList.get(position))
            }
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            var intent = Intent(this@UserMyMemberCardListActivity, CardDetailActivity::class.java)
            // The detail screen gets card_id under the key "id", not the row's own id field.
            intent.putExtra("id", dataList.get(position).card_id)
            startActivity(intent)
        }
    }

    override fun getMPresenter(): UserMyMemberCardListContract.Presenter {
        // Creates a new presenter on each call and attaches this view before returning it.
        var presenter = UserMyMemberCardListPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun processLogic() {
        // Uses store_id read in initLogic, so initLogic must run first; page is still 1 here.
        mPresenter.userCardList(store_id, page)
    }

    // Builds a dialog with the card image, store name, count text and QR code; both buttons close
    // it after acting.
    fun showBindDialog(bean: UserMyMemberCardListBean.ResultBean) {
        var customizeDialog: AlertDialog? = null
        val dialogBuilder = AlertDialog.Builder(mContext)
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_member_er_code, null)
        dialogBuilder.setView(dialogView)

        // Created before the listeners are set, so their dismiss calls refer to this dialog.
        customizeDialog = dialogBuilder.create()

        var ivImage = dialogView.findViewById<ImageView>(R.id.iv_image)
        var tvStoreName = dialogView.findViewById<TextView>(R.id.tv_store_name)
        var tvCardNum = dialogView.findViewById<TextView>(R.id.tv_num)
        var ivCode = dialogView.findViewById<ImageView>(R.id.iv_code)
        var tvShareWx = dialogView.findViewById<TextView>(R.id.tv_share_wx)
        var tvSave = dialogView.findViewById<TextView>(R.id.tv_save)

        ImageLoader.loadImage(mContext, ivImage, bean.images)
        ImageLoader.loadImage(mContext, ivCode, bean.qrcode)
        tvStoreName.setText(bean.name)

        // Type "3" shows the remaining count from surplus; type "4" shows fixed text; any other
        // type leaves tv_num as inflated.
        when (bean.type) {
            "3" -> tvCardNum.setText("剩余${bean.surplus}次")
            "4" -> tvCardNum.setText("不限次数")
        }

        tvSave.setOnClickListener {
            // Renders iv_code at its current on-screen size into a bitmap and stores it in the
            // gallery under "membercode".
            FileUtils.saveBmp2Gallery(
                application,
                FileUtils.saveBit(ivCode, ivCode.width, ivCode.height),
                "membercode"
            )
            customizeDialog?.dismiss()
        }
        tvShareWx.setOnClickListener {
            showShare(bean)
            customizeDialog?.dismiss()
        }
        customizeDialog?.show()
    }

    private fun showShare(bean: UserMyMemberCardListBean.ResultBean) {
        var imgUrl = bean.qrcode
        // Relative QR code paths are prefixed with the server host
        if (!TextUtils.isEmpty(imgUrl)){
            // For example, "/upload/a.png" gets the fixed host prepended; any value already
            // containing "http" is kept as is. A null or empty value is passed on unchanged.
            if (!imgUrl!!.contains("http")){
                imgUrl = "http://www.server.example" + imgUrl
            }
        }
        // Title URL, image, link and site URL are all the same QR code address.
        var oks = OnekeyShare()
        oks.disableSSOWhenAuthorize()
        oks.setTitle("次卡二维码")
        oks.setTitleUrl(imgUrl)
        oks.setText("次卡二维码,商家扫码核销该次卡")
        oks.setImageUrl(imgUrl)
        oks.setUrl(imgUrl)
        oks.setComment("次卡二维码,商家扫码核销该次卡")
        oks.setSite("次卡二维码")
        oks.setSiteUrl(imgUrl)
        oks.show(this)
    }
}
