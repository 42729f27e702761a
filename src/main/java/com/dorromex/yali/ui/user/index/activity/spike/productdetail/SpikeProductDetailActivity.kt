/*
 * Shows a product detail screen with a banner, membership prices, activity flags, a star rating,
 * two web pages, a comment list and a countdown. Each onResume asks the presenter for item info
 * (only when a login token exists) and for comments, and reloads both web views. The presenter
 * answers through the View callbacks. onIndexGetSkillItemInfoSuccess fills every view, seeds the
 * shared time field, starts the one-second countdown that handler2 and runnable drive, and opens
 * the first tab. The item_id and ac_id read from the intent in initLogic key every presenter
 * request and web URL. is_fav changes only when the presenter reports that an add or remove
 * succeeded.
 */
package com.dorromex.yali.ui.user.index.activity.spike.productdetail

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Handler
import android.support.annotation.RequiresApi
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.account.UserLoginActivity
import com.dorromex.yali.ui.user.consult.weixinercode.WeixinErCodeActivity
import com.dorromex.yali.ui.user.index.shopdetail.UserShopDetailActivity
import com.dorromex.yali.ui.user.productdetail.EvaluateAdapter
import com.dorromex.yali.ui.user.productdetail.EvaluateBean
import com.dorromex.yali.ui.user.productdetail.ProductDetailBean
import com.dorromex.yali.ui.user.productdetail.evaluate.EvaluateListActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.UserSubmitOrderActivity
import com.dorromex.yali.util.GlideImageLoaderFang
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import kotlinx.android.synthetic.main.user_activity_spike_product_detail.*
import org.jetbrains.anko.textColor

class SpikeProductDetailActivity : BaseActivity<SpikeProductDetailContract.Presenter>(), SpikeProductDetailContract.View {
    /**
     * Set from bean.intro on each info load; select(0) reads it, and 0 shows layout_empty_1 in
     * place of wv_product.
     */
    var intro: Int = 0
    /**
     * Counterpart of intro for the second tab: 0 shows layout_empty_2 instead of wv_buy.
     */
    var intro2: Int = 0
    /**
     * Cleared and refilled on every info load, so repeated onResume calls do not pile up duplicate
     * banner images.
     */
    var bannerList = ArrayList<String>()
    /**
     * Empty until the first info load, so shop or customer-service clicks before that pass an
     * empty store_id.
     */
    var store_id: String = ""
    var label_type: String = ""
    /**
     * 0 or 1 as reported by the server; the click listener in setListener ignores any other value.
     */
    var is_fav = 0
    var item_id: String = ""
    var ac_id: String = ""
    /**
     * Passed unchanged to the order screen as its "type" extra.
     */
    var type: String = "6"
    private lateinit var adapter: EvaluateAdapter
    private val evaluateBeanList = ArrayList<EvaluateBean>()
    /**
     * Created while the activity is built on the main thread, so the countdown runnable it posts
     * can touch views directly.
     */
    internal var handler2 = Handler()
    /**
     * 倒计时
     */
    internal var runnable: Runnable = object : Runnable {
        // Decrements first and then renders, so the first tick, posted one second after the load,
        // already shows one second less. Example: time 3725 becomes 3724, formatted as "01:02:04",
        // giving hour "01", minute "02", second "04". The chain reschedules itself only while time
        // is still above zero, so it stops once it reaches zero.
        override fun run() {
            // handler自带方法实现定时器
            time--
            for (i in formatLongToTimeStr(time).split((":").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().indices) {
                if (i == 0) {
                    tv_hour.setText(formatLongToTimeStr(time).split((":").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
                }
                if (i == 1) {
                    tv_minute.setText(formatLongToTimeStr(time).split((":").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1])
                }
                if (i == 2) {
                    tv_second.setText(formatLongToTimeStr(time).split((":").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[2])
                }
            }
            if (time > 0) {
                handler2.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Turns a count of seconds into a zero-padded HH:MM:SS string by carrying seconds into minutes
     * and minutes into hours. Hours are not wrapped at 24: 90061 gives 1501 minutes and 1 second,
     * then 25 hours and 1 minute, so "25:01:01". Values of ten or more are printed without
     * padding.
     */
    fun formatLongToTimeStr(l: Long): String {
        var hour = 0
        var minute = 0
        var second = 0
        second = l.toInt()
        if (second >= 60) {
            minute = second / 60         //取整
            second %= 60         //取余
        }
        if (minute >= 60) {
            hour = minute / 60
            minute %= 60
        }
        return ((if (hour < 10) "0$hour" else hour.toString() + "") + ":"
                + (if (minute < 10) "0$minute" else minute.toString() + "") + ":"
                + if (second < 10) "0$second" else second.toString() + "")
    }

    /**
     * Remaining seconds. The info callback sets it, and each runnable tick reduces it.
     */
    private var time: Long = 0

    @RequiresApi(Build.VERSION_CODES.M)
    override fun processLogic() {
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun getContext(): Context {
        return getMContext()
    }

    /**
     * Reads both ids before any request is made; onResume and initWebView build their calls and
     * URLs from them.
     */
    override fun initLogic() {
        tv_title.text = "商品详情"
        image_back.setOnClickListener { finish() }
        item_id = intent.getStringExtra("item_id")
        ac_id = intent.getStringExtra("ac_id")
        adapter = EvaluateAdapter()
        recycler_view.layoutManager = LinearLayoutManager(getMContext())
        recycler_view.addItemDecoration(DividerItemDecoration(getMContext(), DividerItemDecoration.VERTICAL))
        recycler_view.adapter = adapter

    }

    override fun setListener() {
        // Tab headers map to select indices 0, 1 and 2.
        ll_product_str.setOnClickListener { select(0) }
        ll_buy_str.setOnClickListener { select(1) }
        ll_pingjia_str.setOnClickListener { select(2) }

        // Both this row and ll_go_shop open the same shop screen with whatever store_id the last
        // info load stored.
        ll_index.setOnClickListener {
            val intent = Intent(this, UserShopDetailActivity::class.java)
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }
        ll_go_shop.setOnClickListener {
            val intent = Intent(this, UserShopDetailActivity::class.java)
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }
        // The flag is not flipped here; onAddSuccess or onRemoveSuccess flips it, so a failed
        // request leaves both state and icon unchanged.
        ll_is_fav.setOnClickListener {
            if (is_fav == 0) {
                mPresenter.add("item", item_id)
            } else if (is_fav == 1) {
                mPresenter.remove("item", item_id)

            }
        }
        ll_submit_order.setOnClickListener {
            // Goes by the token saved in preferences. Without one, the user is sent to login and
            // this screen closes, so it is rebuilt from a fresh intent afterwards.
            if (TextUtils.isEmpty(PreferencesUtils.getString(getMContext(), "token", ""))) {
                val intent = Intent(this, UserLoginActivity::class.java)

                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this, UserSubmitOrderActivity::class.java)
                intent.putExtra("type", type)
                intent.putExtra("item_id", item_id)
                intent.putExtra("ac_id", ac_id)
                startActivity(intent)
            }
        }

        tv_go_evaluate.setOnClickListener {
            val intent = Intent(this, EvaluateListActivity::class.java)
            intent.putExtra("item_id", item_id)
            startActivity(intent)
        }

        //微信客服
        ll_meiqia.setOnClickListener {
            val intent = Intent(this, WeixinErCodeActivity::class.java)
            intent.putExtra("jumpType", "shopDetail")
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }
    }

    /**
     * Each branch shows one content panel and its underline view, hides the other two, and colours
     * only the active label with the main colour. Tabs 0 and 1 also choose between the web view
     * and an empty layout, based on intro or intro2. Indices other than 0 to 2 change nothing.
     */
    fun select(i: Int) {
        when (i) {
            0 -> {
                ll_product.visibility = View.VISIBLE
                ll_buy.visibility = View.GONE
                ll_pingjia.visibility = View.GONE
                tv_product_view.visibility = View.VISIBLE
                tv_buy_view.visibility = View.GONE
                tv_pingjia_view.visibility = View.GONE
                tv_product_str.textColor = resources.getColor(R.color.color_user_main)
                tv_buy_str.textColor = resources.getColor(R.color.color_text)
                tv_pingjia_str.textColor = resources.getColor(R.color.color_text)
                if (intro == 0) {
                    wv_product.visibility = View.GONE
                    layout_empty_1.visibility = View.VISIBLE
                } else {
                    wv_product.visibility = View.VISIBLE
                    layout_empty_1.visibility = View.GONE
                }


            }

            1 -> {
                ll_product.visibility = View.GONE
                ll_buy.visibility = View.VISIBLE
                ll_pingjia.visibility = View.GONE
                tv_product_view.visibility = View.GONE
                tv_buy_view.visibility = View.VISIBLE
                tv_pingjia_view.visibility = View.GONE
                tv_product_str.textColor = resources.getColor(R.color.color_text)
                tv_buy_str.textColor = resources.getColor(R.color.color_user_main)
                tv_pingjia_str.textColor = resources.getColor(R.color.color_text)
                if (intro2 == 0) {
                    wv_buy.visibility = View.GONE
                    layout_empty_2.visibility = View.VISIBLE
                } else {
                    wv_buy.visibility = View.VISIBLE
                    layout_empty_2.visibility = View.GONE
                }

            }

            2 -> {
                ll_product.visibility = View.GONE
                ll_buy.visibility = View.GONE
                ll_pingjia.visibility = View.VISIBLE
                tv_product_view.visibility = View.GONE
                tv_buy_view.visibility = View.GONE
                tv_pingjia_view.visibility = View.VISIBLE
                tv_product_str.textColor = resources.getColor(R.color.color_text)
                tv_buy_str.textColor = resources.getColor(R.color.color_text)
                tv_pingjia_str.textColor = resources.getColor(R.color.color_user_main)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        // Runs on every return to the screen, so item info, comments and both web pages are all
        // requested again each time.
        super.onResume()
        // Item info is requested only for a logged-in user. Without a token the success callback
        // never runs, so prices, banner and countdown stay unset and select(0) is not called.
        if (!LoginUtils.getToken().isNullOrEmpty()) {
            mPresenter.indexGetSkillItemInfo(item_id, ac_id, LoginUtils.getUser()!!.id)

        }
        mPresenter.itemComment(item_id)
        initWebView()
    }

    /**
     * Each call builds and attaches a new presenter instance.
     */
    override fun getMPresenter(): SpikeProductDetailContract.Presenter {
        var mPresenter = SpikeProductDetailPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    /**
     * Fills the whole screen from one bean, then restarts the countdown and resets to the first
     * tab.
     */
    override fun onIndexGetSkillItemInfoSuccess(bean: ProductDetailBean) {
        intro = bean.intro
        intro2 = bean.intro2

        store_id = bean.store_id.toString()

        bannerList.clear()
        // When images is null the banner is not restarted and bannerList stays empty from the
        // clear above.
        if (bean.images != null) {
            for (image in bean.images!!) {

                // Each image path from the bean is relative and gets a fixed host prefix before it
                // reaches the banner loader.
                bannerList.add("http://www.mall.example" + image)
            }
            banner.setImages(bannerList)
                    .setImageLoader(GlideImageLoaderFang())
                    .start()
        }

        if (bean.vip_name_1.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the space of an unused membership price slot, so
            // the other slots keep their positions.
            ll_vip_1.visibility = View.INVISIBLE

        } else {
            ll_vip_1.visibility = View.VISIBLE
            tv_vip_name_1.text = bean.vip_name_1
            tv_vip_price_1.text = "¥" + bean.vip_price_1.toString()
        }
        if (bean.vip_name_2.isNullOrEmpty()) {
            ll_vip_2.visibility = View.INVISIBLE
        } else {
            ll_vip_2.visibility = View.VISIBLE
            tv_vip_name_2.text = bean.vip_name_2
            tv_vip_price_2.text = "¥" + bean.vip_price_2.toString()
        }

        if (bean.vip_name_3.isNullOrEmpty()) {
            ll_vip_3.visibility = View.INVISIBLE
        } else {
            ll_vip_3.visibility = View.VISIBLE
            tv_vip_name_3.text = bean.vip_name_3
            tv_vip_price_3.text = "¥" + bean.vip_price_3.toString()
        }

        tv_name.text = bean.name


        // Each flag block also toggles ll_tip, but only the last assignment counts, and the
        // combined check further down makes the final decision.
        if (bean.JOIN == 1) {
            ll_JOIN.visibility = View.VISIBLE
            ll_tip.visibility = View.VISIBLE
        } else {
            ll_JOIN.visibility = View.GONE
            ll_tip.visibility = View.GONE
        }

        if (bean.SKILL == 1) {
            ll_SKILL.visibility = View.VISIBLE
            ll_tip.visibility = View.VISIBLE
        } else {
            ll_SKILL.visibility = View.GONE
            ll_tip.visibility = View.GONE
        }
        if (bean.KANJIA == 1) {
            ll_KANJIA.visibility = View.VISIBLE
            ll_tip.visibility = View.VISIBLE
        } else {
            ll_KANJIA.visibility = View.GONE
            ll_tip.visibility = View.GONE
        }
        if (bean.ZHULI == 1) {
            ll_ZHULI.visibility = View.VISIBLE
            ll_tip.visibility = View.VISIBLE
        } else {
            ll_ZHULI.visibility = View.GONE
            ll_tip.visibility = View.GONE
        }
        if (bean.TOUPIAO == 1) {
            ll_TOUPIAO.visibility = View.VISIBLE
            ll_tip.visibility = View.VISIBLE
        } else {
            ll_TOUPIAO.visibility = View.GONE
            ll_tip.visibility = View.GONE
        }
        // Shows the tip row when at least one activity flag equals 1, whatever order the blocks
        // above ran in.
        ll_tip.visibility = if (bean.JOIN == 1 || bean.SKILL == 1 || bean.KANJIA == 1 || bean.ZHULI == 1 || bean.TOUPIAO == 1) View.VISIBLE else View.GONE

        if (bean.FIRST == 1) {
            ll_FIRST.visibility = View.VISIBLE
        } else {
            ll_FIRST.visibility = View.GONE
        }


        tv_shop_name.text = bean.store_name


        var pf = bean.item_score
        // The score is floored to a whole star count, for example 3.7 gives 3 filled stars and 2
        // empty ones. Results outside 0 to 5 match no branch and leave the icons as they were.
        var pf1 = Math.floor(pf).toInt()
        when (pf1) {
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

        ImageLoader.loadHead(getMContext(), iv_image, bean.logo)
        // Splits the sale price at the dot into whole and fractional text. "12.5" shows "12" and
        // ".5", "12" shows "12" and ".00", and an empty price or one with several dots keeps the
        // defaults "0" and ".00".
        var price_1 = "0"
        var price_2 = "00"
        if (!TextUtils.isEmpty(bean.s_price)) {
            var price = bean.s_price!!.split(".")
            if (price.size == 2) {
                price_1 = price[0]
                price_2 = price[1]
            } else if (price.size == 1) {
                price_1 = price[0]
            }
        }

        tv_price_l.text = price_1
        tv_price_r.text = "." + price_2

        // OR-ing in the strike-through flag keeps the paint's existing flags, such as
        // anti-aliasing.
        tv_mprice.paint.flags = tv_mprice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG//中划线
        tv_mprice.text = "¥" + bean.price
        tv_stock.text = "库存:" + bean.stock
        // The sold count is hidden, but its text is still kept current.
        tv_buynum.visibility = View.GONE
        tv_buynum.text = "已售:" + bean.buynum
        tv_discounts.text = "首单价¥" + bean.first_price
        is_fav = bean.is_fav
        // Values other than 0 and 1 leave the favourite icon as it was.
        when (is_fav) {
            0 -> iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_n)
            1 -> iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_s)
        }
        label_type = bean.label_type.toString()
        // label_type 1 hides the whole time block. Otherwise time_set 0 hides only the apply and
        // activity time rows with their dividers, and the address row shows only when an address
        // is present.
        if (bean.label_type == 1) {
            ll_time_bg.visibility = View.GONE
        } else {
            if (bean.time_set == 0) {
                ll_time_1.visibility = View.GONE
                ll_time_3.visibility = View.GONE
                view_1.visibility = View.GONE
                view_3.visibility = View.GONE
            } else {
                ll_time_1.visibility = View.VISIBLE
                ll_time_3.visibility = View.VISIBLE
                view_1.visibility = View.VISIBLE
                view_3.visibility = View.VISIBLE
                //报名开始时间
                tv_apply_start_time.text = bean.apply_start_time
                //报名结束时间
                tv_apply_end_time.text = bean.apply_end_time
                //活动开始时间
                tv_activity_start_time.text = bean.start_time
                //活动结束时间
                tv_activity_end_time.text = bean.end_time
            }

            if (bean.address_detail.isNullOrEmpty()) {
                ll_address.visibility = View.GONE
            } else {
                ll_address.visibility = View.VISIBLE
                tv_address.text = bean.address_detail
            }

        }

        // The remaining activity time from the server seeds the countdown in seconds.
        time = bean.remain_etime.toLong()
        // keep a single countdown chain when the info is reloaded
        handler2.removeCallbacks(this.runnable)
        handler2.postDelayed(this.runnable, 1000)
        // Every info load returns the user to the first tab, so intro is applied to the freshly
        // loaded value.
        select(0)
    }

    /**
     * Marks the item as not favourited only after the server confirms, keeping is_fav and the icon
     * in step.
     */
    override fun onRemoveSuccess(info: String) {
        showToast(info)
        is_fav = 0
        iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_n)
    }

    /**
     * Mirrors onRemoveSuccess for the add case.
     */
    override fun onAddSuccess(info: String) {
        showToast(info)
        is_fav = 1
        iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_s)

    }

    override fun onItemCommentSuccess(list: List<EvaluateBean>) {
        // An empty list hides the link to the full list but keeps whatever the adapter already
        // showed.
        if (list.isEmpty()) {
            tv_go_evaluate.visibility = View.GONE
        } else {

            adapter.setNewData(list)
            tv_go_evaluate.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing every pending message stops the countdown from updating views after the
        // activity is gone.
        handler2.removeCallbacksAndMessages(null)
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_spike_product_detail
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun initWebView() {
        wv_product.setWebViewClient(MyWebViewClient())
        wv_product.setWebChromeClient(MyWebChromeClient())
        val settings = wv_product.getSettings()
        settings.setAppCacheEnabled(true)
        settings.setJavaScriptEnabled(true)
        settings.setBuiltInZoomControls(false)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setLoadWithOverviewMode(true)
        settings.setDomStorageEnabled(true)
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        // Only API levels above Lollipop reach the mixed-content setting, so http resources inside
        // https pages load there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
        settings.setBlockNetworkImage(false)
        wv_product.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        // Returning true for ACTION_MOVE consumes move events before the WebView handles them, so
        // the page does not scroll inside its own frame; taps still go through.
        wv_product.setOnTouchListener(View.OnTouchListener { v, event -> event.action == MotionEvent.ACTION_MOVE })
        // The item id is appended directly to the base item-info URL.
        wv_product.loadUrl(UrlUtils.itemInfo + item_id)

        wv_buy.setWebViewClient(MyWebViewClient())
        wv_buy.setWebChromeClient(MyWebChromeClient())
        val settings1 = wv_buy.getSettings()
        settings1.setAppCacheEnabled(true)
        settings1.setJavaScriptEnabled(true)
        settings.setBuiltInZoomControls(false)
        settings1.setJavaScriptCanOpenWindowsAutomatically(true)
        settings1.setLoadWithOverviewMode(true)
        settings1.setDomStorageEnabled(true)
        settings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings1.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
        settings1.setBlockNetworkImage(false)
        wv_buy.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        // Same move-event handling as wv_product.
        wv_buy.setOnTouchListener(View.OnTouchListener { v, event -> event.action == MotionEvent.ACTION_MOVE })
        wv_buy.loadUrl(UrlUtils.userNotes + item_id)

    }

    inner class MyWebViewClient : WebViewClient() {

        /**
         * http and https links are loaded into the same WebView. Any other scheme is swallowed by
         * returning true and is never opened. Both paths report the URL as handled.
         */
        override fun shouldOverrideUrlLoading(view: WebView, urlConection: String): Boolean {
            if (urlConection.toLowerCase().startsWith("http:") || urlConection.toLowerCase().startsWith("https:")) {
                view.loadUrl(urlConection)
            } else {
                //如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true
            }
            return true
        }

        /**
         * The default implementation passes the request URL to the String overload above, so the
         * same scheme filter applies on API levels that call this version.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {

            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            val handler = Handler()
            handler.postDelayed({
                view.contentHeight
                view.height
            }, 500)
        }

    }

    inner class MyWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }
}
