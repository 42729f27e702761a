/*
 * Shows one store's detail page for the user: a banner, a star rating, balance and points, a paged
 * list of the user's cards at this store, and an alliance card section. Each refetch calls
 * mPresenter.userMyStore with store_id and the page number p. The presenter answers through
 * onUserMyStoreSuccess, which rewrites the header views and either replaces or extends dataList
 * depending on whether p is 1. The list clicks open card details, QR-code dialogs (save to gallery
 * or share), alliance history or a web page. The header controls open a map-app picker, a
 * phone-dial confirmation, and the balance or points detail screens.
 */
package com.dorromex.yali.ui.user.mine.mystore.detail

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.other.web.WebActivity
import com.dorromex.yali.ui.user.index.shopdetail.CoalitionBean
import com.dorromex.yali.ui.user.index.shopdetail.card.carddetail.CardDetailActivity
import com.dorromex.yali.ui.user.mine.mybalance.UserMyBalanceBean
import com.dorromex.yali.ui.user.mine.mybalance.balancedetail.UserBalanceDetailActivity
import com.dorromex.yali.ui.user.mine.myintegral.myintegraldetail.UserMyIntegralDetailActivity
import com.dorromex.yali.ui.user.mine.mystore.detail.lmhistory.LmHistoryActivity
import com.dorromex.yali.util.GlideImageLoaderFang
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.util.utilcode.FileUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.wedget.XCardDetailDialog
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.user_activity_store_detail.*

class UserStoreDetailActivity : BaseActivity<UserStoreDetailContract.Presenter>(), UserStoreDetailContract.View {
    // Exposes the base activity's mContext to the presenter through the contract's View interface.
    override fun getContext(): Context {
        return mContext
    }

    // Backs recycler_view with dataList; it is created in initLogic before any presenter callback
    // can arrive.
    lateinit var adapter: UserStoreDetailAdapter
    lateinit var userCoeCard2Adapter: UserCoeCard2Adapter
    // Full image URLs for the banner, rebuilt from scratch on every successful load.
    var bannerList = ArrayList<String>()

    // Filled from the store data on each load; the phone confirmation dialog shows a toast instead
    // of dialing while it is empty.
    var company_phone = ""
    // latitudeShop and longitudeShop go into the Baidu map URI, and storenameShop is the marker
    // title for both map apps.
    var latitudeShop: String? = ""
    var longitudeShop: String? = ""
    var storenameShop: String? = ""

    // A separate coordinate pair sent only to Amap, taken from the store's gg_lat and gg_lng.
    var gg_latitudeShop: String? = ""
    var gg_longitudeShop: String? = ""

    // Handed to UserBalanceDetailActivity as the "bean" extra; its balance, store name and store
    // id are refreshed on each load and its logo is set to empty.
    var userMyBalanceBean = UserMyBalanceBean.ResultBean()
    // control and vipSet both have to equal "1" before the points row opens its detail screen.
    var control: String = ""
    var vipSet: String = ""//会员功能的开启状态 1开启

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_store_detail
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    // Reads store_id from the launching intent and wires every list listener; store_id must be set
    // here because onResume uses it for the first request.
    override fun initLogic() {
        image_back.setOnClickListener { finish() }
        city = PreferencesUtils.getString(mContext, "city2")
        latitude = PreferencesUtils.getString(mContext, "latitude")
        longitude = PreferencesUtils.getString(mContext, "longitude")
        store_id = intent.getStringExtra("store_id")

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            //刷新监听
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to page 1 makes onUserMyStoreSuccess clear dataList and finish the
                // refresh, instead of appending.
                p = 1
                mPresenter.userMyStore(store_id, p)
            }

            //加载更多监听
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request, so the response is treated as an append
                // (p != 1).
                p++
                mPresenter.userMyStore(store_id, p)
            }
        })

        adapter = UserStoreDetailAdapter()
        // The adapter position i indexes dataList directly, because dataList is the list given to
        // the adapter.
        adapter.setOnItemClickListener { adapter, view, i ->
            var intent = Intent(this, CardDetailActivity::class.java)
            intent.putExtra("id", dataList[i].id)
            startActivity(intent)
        }

        adapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                // Shows the card's description in a popup; its confirm button opens the same
                // QR-code dialog as the two buy buttons below.
                R.id.iv_detail ->
                    XPopup.Builder(mContext).asCustom(XCardDetailDialog(mContext, "会员卡说明", dataList[i].desc, "查看二维码", i, object : XCardDetailDialog.DialogDelegate {
                        override fun confirm(positionNew: Int) {
                            //查看二维码
                            showBindDialog(dataList[i])
                        }

                    })).show()
                R.id.tv_bug -> {
                    showBindDialog(dataList[i])
                }
                R.id.tv_bug_1 -> {
                    showBindDialog(dataList[i])
                }
            }
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        // Clearing focus and making the list non-focusable keeps it from taking focus when its
        // data changes.
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

        // Turns off this list's own vertical scrolling, so its rows don't scroll separately from
        // the rest of the page.
        coe_recycler_view.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        userCoeCard2Adapter = UserCoeCard2Adapter()
        // bindToRecyclerView also sets the adapter on coe_recycler_view, so no separate adapter
        // assignment is needed.
        userCoeCard2Adapter.bindToRecyclerView(coe_recycler_view)
        userCoeCard2Adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                // Sends the alliance id, the whole CoalitionBean and the current store_id to the
                // history screen.
                var intent = Intent(this@UserStoreDetailActivity, LmHistoryActivity::class.java)
                intent.putExtra("ac_id", coalitionBeanList[i].id)
                intent.putExtra("coalitionBean", coalitionBeanList[i])
                intent.putExtra("store_id", store_id)
                startActivity(intent)
            }
        })
        userCoeCard2Adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                when (view!!.id) {
                    R.id.tv_bug -> {
                        showBindDialog2(coalitionBeanList[i])
                    }
                    R.id.iv_detail -> {
                        // The web page URL is UrlUtils.coaInfo with the alliance id appended, and
                        // the alliance name is used as the title.
                        var intent1 = Intent(context, WebActivity::class.java)
                        intent1.putExtra("url", UrlUtils.coaInfo + coalitionBeanList[i].id)
                        intent1.putExtra("title", coalitionBeanList[i].name)
                        startActivity(intent1)
                    }
                }
            }
        })

    }

    override fun setListener() {
        tv_map.setOnClickListener {
            initCustomOptionPicker();
        }
        ll_score_str.setOnClickListener {
            // Two levels of gating: vipSet must be "1", then control must be "1"; each failure
            // shows its own toast.
            if (vipSet.equals("1")) {
                if (control.equals("1")) {
                    // Retargets the activity's own launching intent with setClass, so any extras
                    // it arrived with are sent along with store_id.
                    intent.setClass(mContext, UserMyIntegralDetailActivity().javaClass)
                    intent.putExtra("store_id", store_id)
                    startActivity(intent)
                } else {
                    ToastUtils.showShort("本店未开启会员积分功能")
                }
            } else {
                ToastUtils.showShort("本店未开启会员功能")
            }
        }
        // A new intent is used here, so only the balance bean travels.
        ll_balance.setOnClickListener {
            var intent = Intent()
            intent.setClass(mContext, UserBalanceDetailActivity().javaClass)
            intent.putExtra("bean", userMyBalanceBean)
            startActivity(intent)
        }

        /**
         *  联系商家
         */
        iv_phone.setOnClickListener {
            showBindDialog()
        }
    }

    // The order matters: the picker's options1 index maps 0 to Baidu and 1 to Amap.
    override fun processLogic() {
        mapApps.add("百度地图")
        mapApps.add("高德地图")
    }

    var store_id = ""
    // Sets which map option is preselected when the picker opens; it stays 0, so Baidu is
    // preselected.
    var mapIndex = 0
    // Collects every loaded page of cards; it is cleared only when a response for page 1 arrives.
    private var dataList = ArrayList<UserStoreDetailBean.CardBean>()
    var score_str=0
    // Presenter callback for a successful load. Every response rewrites the header fields, while
    // the card list depends on p. For example, page 1 with 10 cards replaces the list, and a later
    // page with 4 cards appends them and marks the list as having no more data.
    override fun onUserMyStoreSuccess(bean: UserStoreDetailBean) {
        control = bean.control
        vipSet = bean.vipSet

        // The card count is shown in parentheses, e.g. 3 becomes "(3)".
        tv_num.text = "(" + bean.num + ")"

        tv_balance.text = bean.vip!!.balance
        tv_score_str.text = bean.vip!!.score
        userMyBalanceBean.balance = bean.vip!!.balance
        userMyBalanceBean.store_name = bean.store!!.store_name
        userMyBalanceBean.logo = ""
        userMyBalanceBean.store_id = bean.store!!.store_id

        latitudeShop = bean.store!!.lat
        longitudeShop = bean.store!!.lng
        gg_latitudeShop = bean.store!!.gg_lat
        gg_longitudeShop = bean.store!!.gg_lng
        company_phone = bean.store!!.company_phone!!
        // Cleared first so that repeated loads (onResume, pull to refresh) don't stack duplicate
        // banner URLs. Relative image paths get the site host prepared before them; with no images
        // the static iv_banner placeholder is shown instead.
        bannerList.clear()
        if (bean.store!!.images!!.size > 0) {
            for (s in bean.store!!.images!!) {
                bannerList.add("http://www.shopapp.example" + s)
            }
            banner.setImages(bannerList)
                    .setImageLoader(GlideImageLoaderFang())
                    .start()
            banner.visibility = View.VISIBLE
            iv_banner.visibility = View.GONE
        } else {
            banner.visibility = View.GONE
            iv_banner.visibility = View.VISIBLE
        }
        storenameShop = bean.store!!.store_name

        tv_name.text = bean.store!!.store_name
        bean.store!!.item_score
        tv_score.text = bean.store!!.item_score.toString() + "分"
        // The score is floored to pick the number of lit stars, e.g. 3.7 lights three and 5.0
        // lights all five. A value outside 0–5 matches no branch and leaves the icons as they
        // were.
        when (Math.floor(bean.store!!.item_score).toInt()) {
            0 -> {
                iv_s1.setImageResource(R.mipmap.icon_xx_n)
                iv_s2.setImageResource(R.mipmap.icon_xx_n)
                iv_s3.setImageResource(R.mipmap.icon_xx_n)
                iv_s4.setImageResource(R.mipmap.icon_xx_n)
                iv_s5.setImageResource(R.mipmap.icon_xx_n)
            }
            1 -> {
                iv_s1.setImageResource(R.mipmap.icon_xx_s)
                iv_s2.setImageResource(R.mipmap.icon_xx_n)
                iv_s3.setImageResource(R.mipmap.icon_xx_n)
                iv_s4.setImageResource(R.mipmap.icon_xx_n)
                iv_s5.setImageResource(R.mipmap.icon_xx_n)
            }
            2 -> {
                iv_s1.setImageResource(R.mipmap.icon_xx_s)
                iv_s2.setImageResource(R.mipmap.icon_xx_s)
                iv_s3.setImageResource(R.mipmap.icon_xx_n)
                iv_s4.setImageResource(R.mipmap.icon_xx_n)
                iv_s5.setImageResource(R.mipmap.icon_xx_n)
            }
            3 -> {
                iv_s1.setImageResource(R.mipmap.icon_xx_s)
                iv_s2.setImageResource(R.mipmap.icon_xx_s)
                iv_s3.setImageResource(R.mipmap.icon_xx_s)
                iv_s4.setImageResource(R.mipmap.icon_xx_n)
                iv_s5.setImageResource(R.mipmap.icon_xx_n)
            }
            4 -> {
                iv_s1.setImageResource(R.mipmap.icon_xx_s)
                iv_s2.setImageResource(R.mipmap.icon_xx_s)
                iv_s3.setImageResource(R.mipmap.icon_xx_s)
                iv_s4.setImageResource(R.mipmap.icon_xx_s)
                iv_s5.setImageResource(R.mipmap.icon_xx_n)
            }
            5 -> {
                iv_s1.setImageResource(R.mipmap.icon_xx_s)
                iv_s2.setImageResource(R.mipmap.icon_xx_s)
                iv_s3.setImageResource(R.mipmap.icon_xx_s)
                iv_s4.setImageResource(R.mipmap.icon_xx_s)
                iv_s5.setImageResource(R.mipmap.icon_xx_s)
            }
        }
        tv_company_address_detail.text = bean.store!!.company_address_detail

        // Only a page-1 response clears the list and ends the pull-to-refresh animation.
        if (p == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }

        if (bean.card != null) {
            // A page with fewer than 10 cards is taken as the last page, e.g. 7 cards disables
            // further load-more. A null card list leaves dataList untouched.
            if (bean.card!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.card!!)
            adapter.setNewData(dataList)
        }

        // Called on every response, so a load-more spinner stops whether or not new cards arrived.
        refresh_layout.finishLoadMore()

        // Switches between the list and the empty layout based on the accumulated list, not just
        // this page.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
        // The alliance list is not paged: each response replaces it completely. When the response
        // has none, the section is hidden and the adapter keeps its old data.
        coalitionBeanList.clear()
        if (!bean.coalition.isEmpty()) {
            coalitionBeanList.addAll(bean.coalition)
            userCoeCard2Adapter.setNewData(coalitionBeanList)
            ll_lianmeng.visibility = View.VISIBLE
        } else {
            ll_lianmeng.visibility = View.GONE
        }
    }

    private val mapApps = ArrayList<String>()
    // Builds a single-column picker over mapApps, so processLogic must already have filled the
    // list. A selection launches the chosen map app with a URI, or shows a toast if that app isn't
    // installed.
    private fun initCustomOptionPicker() {//条件选择器初始化

        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View) {
                //返回的分别是三个级别的选中位置
                var tx = mapApps!!.get(options1)
                // options1 indexes the mapApps list filled in processLogic: 0 is Baidu, 1 is Amap.
                // Reordering that list changes which app opens.
                when (options1) {
                    0 -> {
                        // Baidu gets latitudeShop/longitudeShop, and Amap below gets the gg_ pair.
                        // The intent has only data and no action or target, so the system resolves
                        // it by the URI scheme.
                        if (isAvilible(mContext, "com.baidu.BaiduMap")) {
                            showToast("即将打开百度地图")
                            var intent = Intent()
                            intent.data = Uri.parse("baidumap://map/marker?location=" + latitudeShop + "," + longitudeShop + "&title=" + storenameShop + "&content=&traffic=on&src=andr.baidu.openAPIdemo")
                            startActivity(intent)
                        } else {
                            showToast("请安装百度地图")
                        }
                    }
                    1 -> {
                        if (isAvilible(mContext, "com.autonavi.minimap")) {
                            showToast("即将打开高德地图")
                            var intent = Intent()
                            intent.data = Uri.parse("androidamap://viewMap?sourceApplication=shopapp&poiname=" + storenameShop + "&lat=" + gg_latitudeShop + "&lon=" + gg_longitudeShop + "&dev=0")
                            startActivity(intent)
                        } else {
                            showToast("请安装高德地图")
                        }
                    }
                }
            }
        }).setTitleText("请选择地图")
                .setTitleSize(15)
                .setSelectOptions(mapIndex)
                .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))
                .setCancelText("取消")
                .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))
                .setSubmitText("确定")
                .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_user_color))
                .setContentTextSize(15) //设置条目字体大小
                .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color)) //设置选择条目字体颜色
                .setLineSpacingMultiplier(1.8f) //设置条目间距
                .setDividerColor(resources.getColor(R.color.pickerview_divider_color)) //设置分割线颜色
                .build<String>()
        // The list is read from mapApps, so the options appear in the order processLogic added
        // them.
        pvOptions.setPicker(mapApps)     //选项数据

        pvOptions.show()    //展示数据
    }

    override fun onResume() {
        super.onResume()

        // This runs on first show and again on every return from the screens this activity opens,
        // so the balance, points and cards are refetched. It requests page 1, so the card list is
        // rebuilt rather than appended to.
        p = 1
        // Re-enables load-more, which finishLoadMoreWithNoMoreData may have switched off during an
        // earlier visit.
        refresh_layout.setNoMoreData(false)
        mPresenter.userMyStore(store_id, p)
    }


    // Creates a new presenter and attaches this activity as its view before handing it to the base
    // class.
    override fun getMPresenter(): UserStoreDetailContract.Presenter {
        val pres = UserStoreDetailPresenter()
        pres.attachView(this)
        return pres
    }

    // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
    // call.
    fun callPhone(phoneNum: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }

    // Confirmation step before dialing company_phone; both buttons dismiss the dialog.
    fun showBindDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val tvCancle = view.findViewById<TextView>(R.id.tv_cancle)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        tvContent.text = "确定拨打电话吗？"
        tvCancle.text = "取消"
        tvConfirm.text = "确定"
        tvCancle.setOnClickListener {
            customizeDialog.dismiss()
        }
        tvConfirm.setOnClickListener {
            if (company_phone.length > 0) {
                callPhone(company_phone)
            } else {
                ToastUtils.showShort("电话号码不能为空")
            }
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    // Gets the installed packages, collects their package names into a list, and checks whether
    // the requested name is in it.
    private fun isAvilible(context: Context, packageName: String): Boolean {
        //获取packagemanager
        val packageManager = context.packageManager
        //获取所有已安装程序的包信息

        val pinfo = packageManager.getInstalledPackages(0)

        val pName = ArrayList<String>()

        if (pinfo != null) {

            for (i in pinfo.indices) {

                pName.add(pinfo[i].packageName)

            }

        }

        //用于存储所有已安装程序的包名

        //从pinfo中将包名字逐一取出，压入pName list中

        return pName.contains(packageName)//判断pName中是否有目标程序的包名，有TRUE，没有FALSE

    }

    // QR-code dialog for a store card. Type "3" shows the remaining use count and "4" shows
    // unlimited; any other type leaves the layout's default text.
    fun showBindDialog(bean: UserStoreDetailBean.CardBean) {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_member_er_code, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val imageView1 = view.findViewById<ImageView>(R.id.iv_1)
        val tvStoreName = view.findViewById<TextView>(R.id.tv_store_name)
        val tvCardNum = view.findViewById<TextView>(R.id.tv_card_num)
        val ivCode = view.findViewById<ImageView>(R.id.iv_code)
        val tvShareWx = view.findViewById<TextView>(R.id.tv_share_wx)
        val tvSave = view.findViewById<TextView>(R.id.tv_save)
        ImageLoader.loadImage(mContext, imageView1, bean!!.images)
        ImageLoader.loadImage(mContext, ivCode, bean!!.qrcode)
        tvStoreName.text = bean!!.name
        when (bean!!.type) {
            "3" -> tvCardNum.text = "剩余" + bean!!.surplus + "次"
            "4" -> tvCardNum.text = "不限次数"
            else -> {
            }
        }


        tvSave.setOnClickListener {
            // Renders ivCode at its current on-screen size into a bitmap and saves it to the
            // gallery under "membercode". If the QR image has not finished loading, the bitmap
            // holds whatever the view shows at that moment.
            FileUtils.saveBmp2Gallery(getApplication(), FileUtils.saveBit(ivCode, ivCode.width, ivCode.height), "membercode")
            customizeDialog.dismiss()
        }
        tvShareWx.setOnClickListener {
            showShare(bean)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    // Same dialog layout as the card version, but for alliance cards, which always show a
    // remaining count and share through showShare2.
    fun showBindDialog2(bean: CoalitionBean) {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_member_er_code, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val imageView1 = view.findViewById<ImageView>(R.id.iv_1)
        val tvStoreName = view.findViewById<TextView>(R.id.tv_store_name)
        val tvCardNum = view.findViewById<TextView>(R.id.tv_card_num)
        val ivCode = view.findViewById<ImageView>(R.id.iv_code)
        val tvShareWx = view.findViewById<TextView>(R.id.tv_share_wx)
        val tvSave = view.findViewById<TextView>(R.id.tv_save)
        ImageLoader.loadImage(mContext, imageView1, bean.img)
        ImageLoader.loadImage(mContext, ivCode, bean!!.qrcode)
        tvStoreName.text = bean.name
        tvCardNum.text = "剩余" + bean!!.surplus + "次"

        tvSave.setOnClickListener {
            FileUtils.saveBmp2Gallery(getApplication(), FileUtils.saveBit(ivCode, ivCode.width, ivCode.height), "membercode")
            customizeDialog.dismiss()
        }
        tvShareWx.setOnClickListener {
            showShare2(bean)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    // A non-empty qrcode without "http" is treated as a relative path and prefixed with the site
    // host, e.g. "/qr/1.png" becomes a full URL. Null or empty values are passed through as they
    // are. The resulting URL is then used as the share's title link, image, link and site link.
    private fun showShare(bean: UserStoreDetailBean.CardBean) {
        var qrcode = bean.qrcode
        if (!TextUtils.isEmpty(qrcode)) {
            if (!qrcode!!.contains("http")) {
                qrcode = "http://www.shopapp.example" + qrcode
            }
        }

        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()

        // title标题
        oks.setTitle("次卡二维码")
        // titleUrl是标题的网络链接
        oks.setTitleUrl(qrcode)
        // text是分享文本
        oks.setText("次卡二维码,商家扫码核销该次卡")

        oks.setImageUrl(qrcode)
        // url是分享的链接
        oks.setUrl(qrcode)
        // comment是对这条分享的评论
        oks.setComment("次卡二维码,商家扫码核销该次卡")
        // site是分享此内容的网站名称
        oks.setSite("次卡二维码")
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(qrcode)

        // 启动分享GUI
        oks.show(this)
    }

    // Same URL handling as showShare; only the title, text, comment and site strings differ, for
    // the alliance card.
    private fun showShare2(bean: CoalitionBean) {
        var qrcode = bean.qrcode
        if (!TextUtils.isEmpty(qrcode)) {
            if (!qrcode!!.contains("http")) {
                qrcode = "http://www.shopapp.example" + qrcode
            }
        }

        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()

        // title标题
        oks.setTitle("商家联盟卡二维码")
        // titleUrl是标题的网络链接
        oks.setTitleUrl(qrcode)
        // text是分享文本
        oks.setText("商家联盟卡二维码,商家扫码核销该卡")

        oks.setImageUrl(qrcode)
        // url是分享的链接
        oks.setUrl(qrcode)
        // comment是对这条分享的评论
        oks.setComment("商家联盟卡二维码,商家扫码核销该卡")
        // site是分享此内容的网站名称
        oks.setSite("商家联盟卡二维码")
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(qrcode)

        // 启动分享GUI
        oks.show(this)
    }

    // Tells the base activity to apply its immersive status-bar setup to this screen.
    override fun useImmersionBar(): Boolean {
        return true
    }


    // Loaded from preferences in initLogic.
    var city = ""
    var latitude = ""
    var longitude = ""

    // The current page number for userMyStore; it starts at 1 and is reset to 1 by onResume and
    // pull to refresh.
    private var p = 1

    // Backs userCoeCard2Adapter; both of its click handlers index into this list by adapter
    // position.
    var coalitionBeanList: ArrayList<CoalitionBean> = ArrayList()

}
