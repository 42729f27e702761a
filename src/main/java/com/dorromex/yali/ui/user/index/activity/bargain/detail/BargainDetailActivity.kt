/*
 * Shows one bargain (price-cut) activity: it loads the detail through the presenter, fills the
 * page and runs a once-per-second countdown, and lets the user join, share, buy or open linked
 * screens. getData is called from onResume, after a successful join and when the countdown reaches
 * zero, and each time it asks the presenter for details using ac_id plus the city and province
 * saved in preferences. onKanjiaDetailSuccess stores the bean and sets up the state that the click
 * handlers read later, including bargain_id_now, store_id, item_id, images and tagline. An ad
 * click first reports the click through the presenter, and the matching screen only opens in
 * onIndexUpAdcountSuccess. The countdown keeps its remaining seconds in time and runs on handler2,
 * which each detail load restarts and onDestroy stops.
 */
package com.dorromex.yali.ui.user.index.activity.bargain.detail

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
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
import com.dorromex.yali.ui.user.index.activity.bargain.detail.assistor.AssistorActivity
import com.dorromex.yali.ui.user.index.activity.bargain.detail.assistor.AssistorAdapter
import com.dorromex.yali.ui.user.index.activity.vote.productdetail.VoteProductDetailActivity
import com.dorromex.yali.ui.user.index.shopdetail.UserShopDetailActivity
import com.dorromex.yali.ui.user.index.specialdetail.SpecialDetailActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.UserSubmitOrderActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils

import kotlinx.android.synthetic.main.user_activity_index_bargain_detail.*

class BargainDetailActivity : BaseActivity<BargainDetailContract.Presenter>(),BargainDetailContract.View{
    // Set only in onKanjiaDetailSuccess, so the ad click handler and onIndexUpAdcountSuccess can
    // read it only after a detail load has succeeded.
    lateinit var bargainDetailBean: BargainDetailBean
    // Created and bound in initLogic, then refilled with the assistor list on each detail load.
    lateinit var adapter: AssistorAdapter

    // The value "0" means the user has not joined, which enables the join dialog and blocks
    // sharing; any other value counts as joined.
    var bargain_id_now: String = ""//砍价id
    var images: String = ""//分享图片
    var tagline: String = ""//分享文字
    var store_id: String = ""//商户id
    // Sent unchanged as the "type" extra when opening the order screen.
    var type = "3"
    // Read from the launching intent in initLogic and used by every request, by the rules page and
    // by the share link.
    var ac_id = ""//活动id

    var city = ""//城市
    var p_name = ""//省份

    var page = 1
    // Reloads the detail so bargain_id_now and the join button reflect the new state.
    override fun onKanjiaApplySuccess(info: String) {
        showToast(info)
        getData()
    }

    // Runs after the ad click count succeeds and opens the screen chosen by adv.type; any type
    // other than "1" to "5" does nothing.
    override fun onIndexUpAdcountSuccess(info: String) {
        //跳转
        when(bargainDetailBean.adv.type){
            "1"->{
                if(!bargainDetailBean.adv.link.contains("http")){
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    val content_url = Uri.parse("http://www." + bargainDetailBean.adv.link)
                    intent.data = content_url
                    startActivity(intent)
                }else{
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    val content_url = Uri.parse(bargainDetailBean.adv.link)
                    intent.data = content_url
                    startActivity(intent)
                }
            }
            "2"->{
                val intent = Intent(mContext, ProductDetailActivity::class.java)
                intent.putExtra("item_id", bargainDetailBean.adv.item_id)
                startActivity(intent)
            }
            "3"->{
                val intent = Intent(mContext, WebActivity::class.java)
                // The article id is appended directly to UrlUtils.getarticle.
                intent.putExtra("url", UrlUtils.getarticle + bargainDetailBean.adv.item_id)
                intent.putExtra("title", "详情")
                startActivity(intent)
            }
            "4"->{
                val intent = Intent(mContext, UserShopDetailActivity::class.java)
                intent.putExtra("store_id", bargainDetailBean.adv.item_id)
                startActivity(intent)
            }
            "5"->{
                val intent = Intent(mContext, SpecialDetailActivity::class.java)
                intent.putExtra("id", bargainDetailBean.adv.item_id)
                startActivity(intent)
            }
        }
    }

    override fun onKanjiaDetailSuccess(bean: BargainDetailBean) {
        bargainDetailBean = bean
        // The bean is non-null here, so each !! below is a no-op.
        bargain_id_now = bean!!.bargain_id.toString()
        store_id = bean!!.store_id
        item_id = bean!!.item_id

        if (bargain_id_now == "0") {
            tv_join_str.text = "我也要参加"
            ll_submit_order.setBackgroundColor(resources.getColor(R.color.color_user_main))
        } else {
            tv_join_str.text = "已参加"
            ll_submit_order.setBackgroundColor(resources.getColor(R.color.color_D9))
        }

        images = bean!!.images
        tagline = bean!!.tagline

        ImageLoader.loadImageAd(mContext, iv_image, bean!!.images)
        ImageLoader.loadHead(mContext, iv_head_pic, bean!!.head_pic)
        tv_username.text = bean!!.username
        tv_tagline.text = bean!!.name
        tv_time.text = bean!!.end_time

        ImageLoader.loadImage(mContext, iv_product, bean!!.item_thumb)
        tv_name.text = bean!!.item_name

        tv_item_price.text = "价值¥" + bean!!.item_price

        // ac_expire_time is in seconds and becomes whole hours only past both thresholds; for
        // example 400000 becomes 6666 minutes and then 111 hours, while 3000 drops to 0 at the
        // second check.
        var hour = bean!!.ac_expire_time.toInt()
        if (hour > 60) {
            hour = hour / 60
        } else {
            hour = 0
        }
        if (hour > 60) {
            hour = hour / 60
        } else {
            hour = 0
        }

        // Past 99 hours the hour field shows "99" and no countdown starts, so time keeps its
        // earlier value.
        if (hour > 99) {
            tv_hour.setText("99")
        } else {
            time = bean!!.ac_expire_time
            // Clearing the pending tick first stops repeated loads from stacking several runnables
            // that would each decrement time.
            handler2.removeCallbacks(runnable)
            if (time > 0) {
                handler2.postDelayed(runnable, 1000)
            }
        }

        tv_count.text = bean!!.count
        // is_buy "1" enables the buy button, and is_addorder "1" then blocks a second order with a
        // toast.
        if (bean!!.is_buy == "1") {
            tv_buy.setBackgroundResource(R.mipmap.but_bg_goum_n)
            tv_buy.setOnClickListener {
                if (bean!!.is_addorder == "1"){
                    showToast("已领取过该商品")
                }else{
                    val intent = Intent(this, UserSubmitOrderActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("ac_id", ac_id)
                    startActivity(intent)
                }
            }
            tv_buy.isEnabled = true
        } else {
            tv_buy.setBackgroundResource(R.mipmap.but_bg_goum_s_1)
            tv_buy.isEnabled = false
        }
        var count2 = 0.0f
        // An empty discount counts as 0, and zero progress shows tv_no in place of tv_yes.
        if (!bean!!.discount.isNullOrEmpty()) {
            count2 = bean!!.discount.toFloat()
        } else {
            count2 = 0f
        }
        if (count2 == 0f) {
            tv_no.visibility = View.VISIBLE
            tv_yes.visibility = View.GONE
        } else {
            tv_no.visibility = View.GONE
            tv_yes.visibility = View.VISIBLE
        }
        // Type "1" shows the floor price (ac_price) as the target, and progress is discount
        // measured against price minus floor.
        if (bean!!.type == "1") {
            var count1 = 0.0f
            if (!bean!!.discount.isNullOrEmpty()) {
                count1 = bean!!.discount.toFloat()
                tv_discount.text = bean!!.discount
            } else {
                count1 = 0f
                tv_discount.text = "0.00"
            }
            var floorPrice = 0f
            if (!bean!!.ac_price.isNullOrEmpty()) {
                floorPrice = bean!!.ac_price.toFloat()
            } else {
                floorPrice = 0f
            }

            var price = 0f
            if (!bean!!.item_price.isNullOrEmpty()) {
                price = bean!!.item_price.toFloat()
            }
            var last = 0f
            last = price - floorPrice
            // If the floor is not below the price, the full price is the denominator so the
            // division stays positive.
            if (last <= 0) {
                last = price
            }
            tv_last.text = String.format("%.2f", floorPrice)
            tv_discount_str.text = "元，砍至最低价"
            tv_last_str.text = "元可购买"
            //进度条
            var progress = count1 / last * 100
            // For example, price 100, floor 40 and discount 30 give last 60 and progress 50.
            seek_bar.setProgress(progress)
            seek_bar.isEnabled = false
        } else {
            var count1 = 0.0f
            if (!bean!!.discount.isNullOrEmpty()) {
                count1 =  bean!!.discount.toFloat()
                tv_discount.text = bean!!.discount
            } else {
                count1 = 0f
                tv_discount.text = "0.00"
            }
            var price = 0f
            if (!bean!!.item_price.isNullOrEmpty()) {
                price = bean!!.item_price.toFloat()
            }
            var last = 0f
            // In the other types the remaining price is item price minus discount.
            last = price - count1
            if (last > 0) {
                tv_last.text = String.format("%.2f", last)
            } else {
                tv_last.text = "0.0"
                // When the discount reaches or passes the price, count1 is clamped so progress
                // reads 100, while "0.0" shows as the remaining amount.
                count1 = price
            }

            //进度条
            var progress = count1 / price * 100
            tv_discount_str.text = "元，以"
            tv_last_str.text = "元购买"
            // For example, price 100 and discount 30 show 70.00 remaining and progress 30.
            seek_bar.setProgress(progress)
            seek_bar.isEnabled = false

        }
        if (bean!!.is_buy == "1") {
            tv_buy.setBackgroundResource(R.mipmap.but_bg_goum_n)
        } else {
            tv_buy.setBackgroundResource(R.mipmap.but_bg_goum_s_1)
        }
        tv_view.text = bean!!.view
        tv_success.text = bean!!.success
        tv_join_count.text = bean!!.join_count

        //广告
        ImageLoader.loadImage(mContext, iv_ad, bean!!.adv.image)
        // adv.type "0" hides the ad, and other values show it.
        if(bean!!.adv.type == "0"){
            iv_ad.visibility = View.GONE
        }else{
            iv_ad.visibility = View.VISIBLE
        }
        iv_ad.setOnClickListener {
            // Only reports the click; navigation waits for onIndexUpAdcountSuccess.
            getMPresenter().indexUpAdcount(bean!!.adv.id)
        }

        // The "more" link appears only when at least one assistor exists.
        if(bean!!.assistor.size > 0){
            tv_more.visibility = View.VISIBLE
        }else{
            tv_more.visibility = View.GONE
        }
        adapter.setNewData(bean!!.assistor)
    }


    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_index_bargain_detail
    }

    override fun initLogic() {
        tv_title.text = "砍价"
        image_back.setOnClickListener { finish() }
        // The extra is read without a default, so callers must pass "ac_id".
        ac_id = intent.getStringExtra("ac_id")
        ll_hdgz.visibility = View.VISIBLE

        //列表
        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            // Vertical scrolling of the list itself is turned off.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = AssistorAdapter()
        adapter.bindToRecyclerView(recycler_view)
    }

    // Click handlers read fields filled by the latest detail load, such as item_id, store_id and
    // bargain_id_now.
    override fun setListener() {
        ll_item.setOnClickListener {
            //进入商品详情
            val intent = Intent(mContext, VoteProductDetailActivity::class.java)
            intent.putExtra("item_id", item_id)
            startActivity(intent)
        }
        tv_more.setOnClickListener {
            //查看所有助力列表
            val intent = Intent(this, AssistorActivity::class.java)
            intent.putExtra("jumpType", "bargain")
            intent.putExtra("ac_id", ac_id)
            startActivity(intent)
        }
        ll_submit_order.setOnClickListener {
            // The join dialog opens only before joining; afterwards the tap just shows a toast.
            if (bargain_id_now == "0") {
                showJoinDialog()
            } else {
                showToast("已参加")
            }
        }
        ll_hdgz.setOnClickListener {
            val intent = Intent(getContext(), WebActivity::class.java)
            intent.putExtra("url", UrlUtils.kanjiaDetailWeb + ac_id)
            intent.putExtra("title", "活动规则")
            startActivity(intent)
        }
        tv_share.setOnClickListener {
            // Sharing requires having joined, because the share link carries the user's id.
            if (bargain_id_now == "0") {
                showToast("您还没有报名该活动，请先报名")
            } else {
                showShare()
            }
        }
        ll_meiqia.setOnClickListener {
            //在线咨询
            val intent = Intent(this, WeixinErCodeActivity::class.java)
            intent.putExtra("jumpType", "shopDetail")
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }
        ll_shop.setOnClickListener {
            //进店
            val intent = Intent(getContext(), UserShopDetailActivity::class.java)
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun processLogic() {
        // uid is filled only when a login token exists, and otherwise stays empty in share links.
        if (!LoginUtils.getToken().isNullOrEmpty()) {
            uid = LoginUtils.getUser()!!.id
        }
    }

    // Posts countdown ticks on the handler's thread, and onDestroy removes them.
    internal var handler2 = Handler()
    // Remaining seconds, loaded from ac_expire_time and lowered by one on each tick.
    private var time: Long = 0L
    internal var runnable = object : Runnable {
        override fun run() {
            // The decrement comes before formatting, so the first tick, one second after posting,
            // shows time minus one.
            time--
            val times = formatLongToTimeStr(time)
            // formatLongToTimeStr always returns three colon-separated fields, which fill the
            // hour, minute and second views in order.
            val split = times.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (i in split.indices) {
                if (i == 0) {
                    tv_hour.text = split[0]
                }
                if (i == 1) {
                    tv_minute.text = split[1]
                }
                if (i == 2) {
                    tv_second.text = split[2]
                }
            }
            // At zero the ticks stop and the detail is reloaded to pick up the ended state.
            if (time > 0) {
                handler2.postDelayed(this, 1000)
            } else {
                //活动结束
                getData()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every return keeps join and buy state current after child screens.
        getData()
    }

    override fun onDestroy() {
        // Removing the pending tick stops the runnable from touching views after the activity is
        // gone.
        handler2.removeCallbacks(runnable)
        super.onDestroy()
    }

    fun getData(){
        // Saved city and province are used when present, and otherwise the last values or "" are
        // sent.
        if(PreferencesUtils.getString(mContext,"city2")!=null){
            city = PreferencesUtils.getString(mContext,"city2")
        }
        if(PreferencesUtils.getString(mContext,"p_name")!=null){
            p_name = PreferencesUtils.getString(mContext,"p_name")
        }
        getMPresenter().kanjiaDetail(ac_id, city, p_name)
    }

    override fun getMPresenter(): BargainDetailContract.Presenter {
        // Each call builds a new presenter attached to this view, so no presenter state carries
        // over between requests.
        val bargainDetailPresenter = BargainDetailPresenter()
        bargainDetailPresenter.attachView(this)
        return bargainDetailPresenter
    }

    var item_id = ""
    var uid = ""
    // Builds the confirmation dialog from a reusable layout and relabels its title and buttons.
    fun showJoinDialog() {
        val builder = AlertDialog.Builder(mContext)
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val dialogTitle = view.findViewById<TextView>(R.id.tv_content)
        val dialogCancel = view.findViewById<TextView>(R.id.tv_cancle)
        val dialogQuery = view.findViewById<TextView>(R.id.tv_confirm)
        dialogTitle.setText("确定参与该活动吗？")
        dialogCancel.setText("取消")
        dialogQuery.setText("确定")
        dialogCancel.setOnClickListener { customizeDialog.dismiss() }
        dialogQuery.setOnClickListener {
            //参加活动
            getMPresenter().kanjiaApply(ac_id)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    private fun showShare() {
        // A relative image path gets a host prefix, while empty or absolute values are left as
        // they are.
        if (!TextUtils.isEmpty(images) && !images.contains("http")) {
            images = "http://www.shop.example" + images
        }
        val oks = OnekeyShare()
        oks.disableSSOWhenAuthorize()
        oks.setTitle("砍价活动")
        // The same link, UrlUtils.bargainShare filled with ac_id and uid, serves as title, content
        // and site URL.
        oks.setTitleUrl(String.format(UrlUtils.bargainShare, ac_id, uid))
        oks.setText(tagline)
        oks.setImageUrl(images)
        oks.setUrl(String.format(UrlUtils.bargainShare, ac_id, uid))
        oks.setComment(tagline)
        oks.setSite("砍价活动")
        oks.setSiteUrl(String.format(UrlUtils.bargainShare, ac_id, uid))
        // 启动分享GUI
        oks.show(this)
    }

    // Splits seconds into zero-padded hours, minutes and seconds, for example 3725 giving
    // "01:02:05"; hours are not capped, so 360000 gives "100:00:00".
    fun formatLongToTimeStr(l: Long): String {
        var hour = 0
        var minute = 0
        var second = 0
        second = l.toInt()
        if (second >= 60) {
            minute = second / 60 //取整
            second = second % 60 //取余
        }
        if (minute >= 60) {
            hour = minute / 60
            minute = minute % 60
        }
        var strtime = ""
        strtime = if (hour < 10) {
            "0$hour"
        } else {
            "" + hour
        }
        strtime += ":"
        strtime += if (minute < 10) {
            "0$minute"
        } else {
            "" + minute
        }
        strtime += ":"
        strtime += if (second < 10) {
            "0$second"
        } else {
            "" + second
        }
        return strtime
    }
}
