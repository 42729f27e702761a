/*
 * Shows one assist campaign's detail and lets the user join it, share it, buy its prize and open
 * linked pages. getData asks the presenter for the detail on every resume. onZhuliDetailSuccess
 * copies key fields into activity state (bargain_id_now, store_id, images, tagline,
 * helpDetailBean) and rebinds every view and both lists. The click handlers from setListener read
 * that state, so joining and sharing go by the last loaded detail. A successful join reloads the
 * detail, and an ad tap navigates only after its click count is reported, reading helpDetailBean,
 * which must already be loaded.
 */
package com.dorromex.yali.ui.user.index.activity.help.detail

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.other.web.WebActivity
import com.dorromex.yali.ui.user.consult.weixinercode.WeixinErCodeActivity
import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorActivity
import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorAdapter
import com.dorromex.yali.ui.user.index.activity.vote.productdetail.VoteProductDetailActivity
import com.dorromex.yali.ui.user.index.shopdetail.UserShopDetailActivity
import com.dorromex.yali.ui.user.index.specialdetail.SpecialDetailActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.UserSubmitOrderActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import kotlinx.android.synthetic.main.user_activity_index_bargain_help.*

class HelpDetailActivity : BaseActivity<HelpDetailContract.Presenter>(), HelpDetailContract.View {
    // "0" means the user has not joined; both the join bar and the share button branch on it, and
    // it is replaced on every load.
    var bargain_id_now = ""
    // Reset from the detail on each load; showShare may prefix a host to it in place.
    var images = ""
    var tagline = ""
    var store_id = ""
    lateinit var adapter: HelpAssistorAdapter
    // Copied from bean.is_buy on each load, where "1" makes the buy button active.
    var is_buy: String = "0"
    var is_addorder: String = "4"
    // Sent as the "type" extra to the order screen; nothing in this class reassigns it, so it
    // stays "4".
    var type = "4"
    // Holds the same rows as productAdapter so the item click can look up item_id by position.
    var productList: ArrayList<HelpDetailBean.PrizeBean> = arrayListOf()
    lateinit var productAdapter: ProductAdapter
    lateinit var helpDetailBean: HelpDetailBean
    override fun getLayoutRes(): Int = R.layout.user_activity_index_bargain_help
    var ac_id = ""
    // Stays empty unless a login token exists; it is placed into the share links.
    var uid = ""
    var city = ""
    var p_name = ""
    var page = 1
    // Reloads the detail so the join label and colour reflect the new bargain_id.
    override fun onZhuliApplySuccess(info: String) {
        showToast(info)
        getData()
    }

    // Runs after the ad click has been counted and picks the destination from adv.type; a type
    // outside "1" to "5" opens nothing.
    override fun onIndexUpAdcountSuccess(info: String) {
        when (helpDetailBean.adv.type) {
            "1" -> {
                if (helpDetailBean.adv.link.contains("http")) {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val content_url =
                        Uri.parse(helpDetailBean.adv.link)
                    intent.data = content_url
                    startActivity(intent)
                } else {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val content_url =
                        Uri.parse("http://www." + helpDetailBean.adv.link)
                    intent.data = content_url
                    startActivity(intent)
                }
            }
            "2" -> {
                val intent = Intent(mContext, ProductDetailActivity::class.java)
                intent.putExtra("item_id", helpDetailBean.adv.item_id)
                startActivity(intent)
            }
            "3" -> {
                // Type "3" opens the article page in the in-app browser, built from the article
                // base URL plus item_id.
                val intent = Intent(mContext, WebActivity::class.java)
                intent.putExtra(
                    "url",
                    UrlUtils.getarticle + helpDetailBean.adv.item_id
                )
                intent.putExtra("title", "详情")
                startActivity(intent)
            }
            "4" -> {
                val intent = Intent(mContext, UserShopDetailActivity::class.java)
                intent.putExtra("store_id", helpDetailBean.adv.item_id)
                startActivity(intent)
            }
            "5" -> {
                val intent = Intent(mContext, SpecialDetailActivity::class.java)
                intent.putExtra("id", helpDetailBean.adv.item_id)
                startActivity(intent)
            }
        }

    }

    // Binds one loaded detail: join state, header, prizes, buy button, progress bar, counters, ad
    // and assistor list, in that order.
    override fun onZhuliDetailSuccess(bean: HelpDetailBean) {
        helpDetailBean = bean
        is_addorder = bean.is_addorder
        bargain_id_now = bean.bargain_id
        store_id = bean.store_id
        if (bargain_id_now.equals("0")) {
            tv_join_str.text = "我也要参加"
            ll_submit_order.setBackgroundColor(resources.getColor(R.color.color_user_main))
        } else {
            tv_join_str.text = "已参加"
            ll_submit_order.setBackgroundColor(resources.getColor(R.color.color_D9))
        }
        images = bean.images
        tagline = bean.tagline
        ImageLoader.loadImageAd(mContext, iv_image, bean.images)
        ImageLoader.loadHead(mContext, iv_head_pic, bean.head_pic)
        tv_username.text = bean.username
        tv_tagline.text = bean.name
        tv_end_time.text = "距活动结束: " + bean.end_time

        // Clearing and refilling the same list keeps it in step with the adapter; a null or empty
        // prize leaves it empty.
        productList.clear()
        if (bean?.prize?.isNotEmpty() == true) {
            productList.addAll(bean.prize)
        }
        // The type is set before setNewData so the rows bind with the current campaign type.
        productAdapter?.type = bean.type
        productAdapter?.setNewData(productList)

        is_buy = bean.is_buy
        // This listener captures the bean from this load, so the "already claimed" check uses that
        // load's is_addorder until a later load replaces the listener.
        if (bean.is_buy.equals("1")) {
//            购买按钮设为可点击
            tv_buy.setBackgroundResource(R.mipmap.but_bg_goum_n)
            tv_buy.setOnClickListener {
                if (bean.is_addorder.equals("1")) {
                    showToast("已领取过该商品")
                } else {
                    var intent = Intent(this, UserSubmitOrderActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("ac_id", ac_id)
                    startActivity(intent)
                }

            }
            tv_buy.isEnabled = true
//                抵扣或者项目显示
            ll_pro.visibility = View.GONE
            ll_zhi.visibility = View.VISIBLE
            tv_zhulizhi.text = bean.discount.toInt().toString()
            when (bean.type) {
                "2" -> {
                    // The cash value is discount times exchange, to two decimals: discount "10"
                    // with exchange "0.5" shows "可现金抵扣5.00元".
                    tv_dikou.text = "可现金抵扣" + String.format(
                        "%.2f",
                        bean.discount.toFloat() * bean.exchange.toFloat()
                    ).toString() + "元"
                    ll_dikou_str.visibility = View.VISIBLE
                }
                "1" -> {
                    ll_dikou_str.visibility = View.GONE
                }
            }
        } else {
            tv_buy.setBackgroundResource(R.mipmap.but_bg_goum_s_1)
            tv_buy.isEnabled = false
//                抵扣或者项目显示
            ll_pro.visibility = View.VISIBLE
            ll_zhi.visibility = View.GONE
        }
        // A null or empty discount counts as 0, which shows tv_no instead of tv_yes.
        if ((if (bean.discount.isNullOrEmpty()) 0f else bean.discount.toFloat()) == 0f) {
            tv_no.visibility = View.VISIBLE
            tv_yes.visibility = View.GONE
        } else {
            tv_no.visibility = View.GONE
            tv_yes.visibility = View.VISIBLE
        }
        // Type "1" measures progress against max, and any other type against max_discount.
        if (bean.type.equals("1")) {
            tv_exchange.visibility = View.GONE
            var discount = if (bean.discount.isNullOrEmpty()) 0f else bean.discount.toFloat()
            tv_discount.text =
                if (bean.discount.isNullOrEmpty()) "0.00" else bean.discount
            var max = if (bean.max.isNullOrEmpty()) 0f else bean.max.toFloat()
            // Caps discount at the maximum so progress stays at most 100: with max 20, discount 25
            // gives 100 and discount 5 gives 25.
            if (!((max - discount) > 0)) {
                discount = max

            }
            seek_bar.setProgress((discount / max) * 100)
            seek_bar.isEnabled = false
        } else {
            // Shows the conversion rate, e.g. exchange "0.5" gives "(1助力等于0.5元)".
            tv_exchange.text = "(1助力等于" + bean.exchange + "元)"
            tv_exchange.visibility = View.VISIBLE
            var discount = if (bean.discount.isNullOrEmpty()) 0f else bean.discount.toFloat()

            tv_discount.text =
                if (bean.discount.isNullOrEmpty()) "0.00" else bean.discount
            var max_discount = if (bean.max_discount.isNullOrEmpty()) 0f else bean.max_discount.toFloat()
            if (!((max_discount - discount) > 0)) {
                discount = max_discount

            }
            seek_bar.setProgress((discount / max_discount) * 100)
            seek_bar.isEnabled = false
        }
        tv_view.text = bean.view
        tv_success.text = bean.success
        tv_join_count.text = bean.join_count
        ImageLoader.loadImage(mContext, iv_ad, bean.adv.image)
        // adv.type "0" hides the ad, though its image is still loaded above.
        if (bean.adv.type.equals("0")) {
            iv_ad.visibility = View.GONE
        } else {
            iv_ad.visibility = View.VISIBLE
        }
        // A tap first reports the click; navigation happens in onIndexUpAdcountSuccess.
        iv_ad.setOnClickListener(View.OnClickListener {

            mPresenter.indexUpAdcount(bean.adv.id)
        })
        // The "more" link appears only when at least one assistor is returned.
        if (bean.assistor.size > 0) {
            tv_more.visibility = View.VISIBLE
        } else {
            tv_more.visibility = View.GONE
        }
        adapter?.setNewData(bean.assistor)
    }

    override fun getContext(): Context = mContext
    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun initLogic() {
        tv_title.text = "助力"
        image_back.setOnClickListener { finish() }
        // ac_id comes from the launching intent and feeds the detail, join, share, rules and
        // assistor-list requests.
        ac_id = intent.getStringExtra("ac_id")
        ll_hdgz.visibility = View.VISIBLE
        // Returning false from canScrollVertically stops this list from taking vertical scroll
        // gestures itself.
        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = HelpAssistorAdapter()
        adapter.bindToRecyclerView(recycler_view)
        recycler_view_product.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        productAdapter = ProductAdapter()
        productAdapter.bindToRecyclerView(recycler_view_product)
        // The position indexes productList, which holds the same rows as the adapter after each
        // load.
        productAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, VoteProductDetailActivity::class.java)
            intent.putExtra("item_id", productList[position].item_id)
            startActivity(intent)
        }

    }

    override fun setListener() {
        // Opens the full assistor list for this campaign, tagged with jumpType "help".
        tv_more.setOnClickListener {
            val intent = Intent(this, HelpAssistorActivity::class.java)
            intent.putExtra("ac_id", ac_id)
            intent.putExtra("jumpType","help")
            startActivity(intent)
        }
        // Joining is offered only while bargain_id_now is "0"; otherwise it just reports that the
        // user has already joined.
        ll_submit_order.setOnClickListener {
            if (bargain_id_now.equals("0")) {
                showJoinDialog()
            } else {
                showToast("已参加")
            }

        }
        ll_hdgz.setOnClickListener {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", UrlUtils.zhuliDetailWeb + ac_id)
            intent.putExtra("title", "活动规则")
            startActivity(intent)
        }
        tv_share.setOnClickListener {
            // Sharing requires having joined, since the link identifies this user's participation
            // through uid.
            if (bargain_id_now.equals("0")) {
                showToast("您还没有报名该活动，请先报名")
            } else {
                showShare()
            }

        }
        ll_meiqia.setOnClickListener {
            val intent = Intent(this, WeixinErCodeActivity::class.java)
            intent.putExtra("jumpType", "shopDetail")
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }
        ll_shop.setOnClickListener {
            var intent = Intent(context, UserShopDetailActivity::class.java)
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }
    }

    // uid is filled only when a token exists, and the !! assumes getUser is non-null whenever it
    // does.
    override fun processLogic() {
        if (!LoginUtils.getToken().isNullOrEmpty()) {
            uid = LoginUtils.getUser()!!.id
        }
    }

    // Reloading on every resume refreshes join, buy and claim state after returning from the
    // order, join or assistor screens.
    override fun onResume() {
        super.onResume()
        getData()

    }

    // city and p_name keep their previous values when the preference is absent, then go to the
    // request with ac_id.
    fun getData() {
        if (PreferencesUtils.getString(mContext, "city2") != null) {
            city = PreferencesUtils.getString(mContext, "city2")
        }
        if (PreferencesUtils.getString(mContext, "p_name") != null) {
            p_name = PreferencesUtils.getString(mContext, "p_name")
        }
        mPresenter.zhuliDetail(ac_id, city, p_name)
    }

    // The presenter is attached to this activity as soon as it is created.
    override fun getMPresenter(): HelpDetailContract.Presenter = HelpDetailPresenter().apply { attachView(this@HelpDetailActivity) }

    // Confirming calls zhuliApply, whose success reaches onZhuliApplySuccess and reloads the
    // detail; cancelling only closes the dialog.
    fun showJoinDialog() {
        val builder = AlertDialog.Builder(getMContext())
        val view = LayoutInflater.from(getMContext()).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val tv_cancle = view.findViewById<TextView>(R.id.tv_cancle)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)
        tv_content.setText("确定参与该活动吗？")
        tv_cancle.setText("取消")
        tv_confirm.setText("确定")
        tv_cancle.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_confirm.setOnClickListener {
            mPresenter.zhuliApply(ac_id)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

   // Builds a OnekeyShare whose title link, content link and site link all format
   // UrlUtils.helpShare with ac_id and uid, using tagline as text and comment.
   private fun showShare() {
        //图片路径不含http时补全域名
        if (!TextUtils.isEmpty(images)) {
            if (!images.contains("http")) {
                // Writing the prefixed path back into images means later shares see "http" and do
                // not prefix it again, until the next load resets it.
                images = "http://www.app-host.example" + images
            }
        }
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //title标题
        oks.setTitle("助力活动")
        //titleUrl跳转链接
        oks.titleUrl = String.format(UrlUtils.helpShare, ac_id, uid)
        //text是分享文本
        oks.text = tagline
        //imageUrl网络图片rul

        oks.imageUrl = images

        oks.url = String.format(UrlUtils.helpShare, ac_id, uid)
        //comment用户评论
        oks.comment = tagline
        //site是分享此内容的网站名称
        oks.site = "助力活动"
        //siteUrl是分享此内容的网站地址
        oks.siteUrl = String.format(UrlUtils.helpShare, ac_id, uid)

        // 启动分享GUI
        oks.show(this)
    }
}
