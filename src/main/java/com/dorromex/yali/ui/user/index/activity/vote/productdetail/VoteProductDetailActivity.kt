/*
 * Shows one product's detail screen: a banner, name, shop, star rating, split price, stock and
 * favourite state, and three tabs for the product introduction, purchase notes and reviews. The
 * flow starts in initLogic, which reads the item id and sets up the review list. processLogic then
 * asks the presenter for the item and its comments and loads both web views. The presenter answers
 * through onIndexItemSuccess and onItemCommentSuccess, which fill the views and then show the
 * first tab. The favourite, order, shop and consult buttons reuse the item_id and store_id fields
 * that these steps fill.
 */
package com.dorromex.yali.ui.user.index.activity.vote.productdetail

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
import kotlinx.android.synthetic.main.user_activity_product_detail_vote.*

class VoteProductDetailActivity : BaseActivity<VoteProductDetailContract.Presenter>(), VoteProductDetailContract.View {



    // Copied from the loaded item; when it is 0, tab 0 shows layout_empty_1 instead of wv_product.
    // intro2 does the same for tab 1 with wv_buy and layout_empty_2.
    var intro = 0
    var intro2 = 0
    // Kept in step with the heart icon: 0 means the next tap adds a favourite, 1 means it removes
    // one.
    var is_fav = 0
    // Full image URLs for the banner, rebuilt on each item response.
    var bannerList = ArrayList<String>()

    // Empty until onIndexItemSuccess runs, so shop or consult taps before the data arrives pass an
    // empty store_id.
    var store_id = ""

    var label_type = ""

    // Read from the launching intent in initLogic, and then sent with every presenter request, web
    // URL and outgoing intent.
    var item_id = ""

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun getContext(): Context {
        return mContext
    }

    // The adapter must be assigned here, before any comment response arrives, because
    // onItemCommentSuccess calls it without a check.
    override fun initLogic() {
        tv_title.text = "商品详情"
        image_back.setOnClickListener { finish() }

        item_id = intent.getStringExtra("item_id")

        adapter = EvaluateAdapter()
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        recycler_view.adapter = adapter
    }

    // The three tab headers map to indexes 0, 1 and 2 in select.
    override fun setListener() {
        ll_product_str.setOnClickListener { select(0) }
        ll_buy_str.setOnClickListener { select(1) }
        ll_pingjia_str.setOnClickListener { select(2) }

        ll_index.setOnClickListener {
            startActivity(
                    Intent(this, UserShopDetailActivity::class.java)
                            .putExtra("store_id", store_id)
            )
        }
        ll_go_shop.setOnClickListener {
            startActivity(
                    Intent(this, UserShopDetailActivity::class.java)
                            .putExtra("store_id", store_id)
            )
        }

        // With no login token, this opens the login screen and closes this one. Otherwise it sends
        // add or remove based on the current is_fav.
        ll_is_fav.setOnClickListener {

            if (TextUtils.isEmpty(LoginUtils.getToken())) {
                startActivity(
                        Intent(this, UserLoginActivity::class.java)
                )
                finish()

            } else {
                // Any is_fav value other than 0 or 1 sends no request.
                when (is_fav) {
                    0 -> {
                        mPresenter.add("item", item_id)
                    }
                    1 -> {
                        mPresenter.remove("item", item_id)
                    }
                }
            }
        }

        // The order screen is always opened with type "1" from here.
        val type = "1"
        // This check reads the token from preferences under the key "token", while the favourite
        // button asks LoginUtils.
        ll_submit_order.setOnClickListener {
            if (TextUtils.isEmpty(PreferencesUtils.getString(mContext, "token", ""))) {
                startActivity(
                        Intent(this, UserLoginActivity::class.java)
                )
                finish()

            } else {
                startActivity(
                        Intent(this, UserSubmitOrderActivity::class.java)
                                .putExtra("type", type)
                                .putExtra("item_id", item_id)
                )
            }
        }

        tv_go_evaluate.setOnClickListener {
            startActivity(
                    Intent(this,EvaluateListActivity::class.java)
                            .putExtra("item_id",item_id)
            )
        }

        // Opens the consult screen with jumpType "shopDetail" and the store id, so it knows which
        // shop to show.
        ll_meiqia.setOnClickListener {
            startActivity(
                    Intent(this, WeixinErCodeActivity::class.java)
                            .putExtra("jumpType", "shopDetail")
                            .putExtra("store_id", store_id)
            )
        }
    }

    // Shows only the body, underline and highlighted title of the chosen tab and hides the other
    // two. An index outside 0..2 changes nothing.
    fun select(index: Int) {
        when (index) {
            0 -> {
                ll_product.visibility = View.VISIBLE
                ll_buy.visibility = View.GONE
                ll_pingjia.visibility = View.GONE



                tv_product_view.visibility = View.VISIBLE
                tv_buy_view.visibility = View.GONE
                tv_pingjia_view.visibility = View.GONE

                tv_product_str.setTextColor(resources.getColor(R.color.color_user_main))
                tv_buy_str.setTextColor(resources.getColor(R.color.color_text))
                tv_pingjia_str.setTextColor(resources.getColor(R.color.color_text))

                // Reads intro, so the result depends on the item having loaded. Before that, intro
                // is 0 and the empty layout shows.
                if (intro == 0) {
                    wv_product.visibility = View.GONE
                    layout_empty_1.visibility = View.VISIBLE
                } else if (intro != 0) {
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

                tv_product_str.setTextColor(resources.getColor(R.color.color_text))
                tv_buy_str.setTextColor(resources.getColor(R.color.color_user_main))
                tv_pingjia_str.setTextColor(resources.getColor(R.color.color_text))

                if (intro2 == 0) {
                    wv_buy.visibility = View.GONE
                    layout_empty_2.visibility = View.VISIBLE
                } else if (intro2 != 0) {
                    wv_buy.visibility = View.VISIBLE
                    layout_empty_2.visibility = View.GONE
                }
            }
            // The reviews tab has no empty check here, because onItemCommentSuccess already
            // switches between the list and layout_empty.
            2 -> {
                ll_product.visibility = View.GONE
                ll_buy.visibility = View.GONE
                ll_pingjia.visibility = View.VISIBLE

                tv_product_view.visibility = View.GONE
                tv_buy_view.visibility = View.GONE
                tv_pingjia_view.visibility = View.VISIBLE

                tv_product_str.setTextColor(resources.getColor(R.color.color_text))
                tv_buy_str.setTextColor(resources.getColor(R.color.color_text))
                tv_pingjia_str.setTextColor(resources.getColor(R.color.color_user_main))
            }
        }
    }

    // RequiresApi marks this for API 23 and up because it calls initWebView, which has the same
    // mark.
    @RequiresApi(Build.VERSION_CODES.M)
    override fun processLogic() {
        // The item request and the comment request are sent one after the other, and each fills
        // its own part of the screen when its callback runs.
        mPresenter.indexItem(item_id)
        mPresenter.itemComment(item_id)
        initWebView()
    }


    private lateinit var adapter: EvaluateAdapter
    // Only the adapter receives comment data in the shown code.
    private val evaluateBeanList = ArrayList<EvaluateBean>()

    // Fills every part of the product screen from one response, and then shows tab 0 last so it
    // uses the new intro value.
    override fun onIndexItemSuccess(bean: ProductDetailBean) {
        intro = bean.intro
        intro2 = bean.intro2
        store_id = bean.store_id.toString()

        // The list is cleared first, so a second response replaces the banner images instead of
        // adding to them.
        bannerList.clear()
        // Each image path gets a fixed host prefix. With no images, the banner is hidden and the
        // placeholder iv_banner is shown.
        if (bean.images.size > 0) {
            bean.images!!.forEach { bannerList.add("http://www.mall.example" + it) }
            banner.setImages(bannerList).setImageLoader(GlideImageLoaderFang()).start()
            banner.visibility = View.VISIBLE
            iv_banner.visibility = View.GONE
        }else{
            banner.visibility = View.GONE
            iv_banner.visibility = View.VISIBLE
        }

        tv_name.text = bean.name
        tv_shop_name.text = bean.store_name

        // The score is rounded down to whole stars, so 3.7 becomes 3 and lights iv_s1 to iv_s3. A
        // result outside 0..5 matches no branch and leaves the icons as they were.
        when (Math.floor(bean.item_score).toInt()) {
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

        ImageLoader.loadHead(mContext, iv_image, bean.logo)

        // Splits the price at the dot into a large whole part and a small decimal part. "128.50"
        // gives "128" and ".50", "128" gives "128" and ".00", and an empty price gives "0" and
        // ".00".
        var num1 = "0"
        var num2 = "00"
        if (!TextUtils.isEmpty(bean.price)) {
            val num = bean.price!!.split(".")
            // A string with more than one dot splits into three or more parts, matches neither
            // branch, and keeps the defaults "0" and ".00".
            if (num.size == 2) {
                num1 = num[0]
                num2 = num[1]
            } else if (num.size == 1) {
                num1 = num[0]
            }
        }
        tv_price_l.text = num1
        tv_price_r.text = "." + num2
        // The flag is ORed in, so the strike-through is added without clearing the paint's other
        // flags.
        tv_mprice.paint.flags = tv_mprice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        tv_mprice.text = "¥" + bean.mprice
        tv_stock.text = "库存:" + bean.stock
        tv_buynum.text = "已售:" + bean.buynum
        tv_discounts.text = "首单价¥" + bean.first_price

        // is_fav must be non-null here, or the !! throws. Only 0 and 1 change the icon.
        is_fav=bean.`is_fav`!!
        when(bean.`is_fav`){
            0-> iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_n)
            1-> iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_s)
        }

        label_type = bean.label_type.toString()
        // label_type 1 hides the whole time block and the address row. Any other value shows the
        // time and address parts below.
        if (bean.`label_type`!! == 1) {


            ll_time_bg.visibility = View.GONE
        } else {
            // When time_set is 0, the application and activity time rows and their dividers are
            // hidden. Otherwise all four time texts are filled.
            if (bean.`time_set` == 0) {
                ll_time_1.visibility = View.GONE
                ll_time_3.visibility = View.GONE
                view_1.visibility = View.GONE
                view_3.visibility = View.GONE
            } else {
                ll_time_1.visibility = View.VISIBLE
                ll_time_3.visibility = View.VISIBLE
                view_1.visibility = View.VISIBLE
                view_3.visibility = View.VISIBLE

                tv_apply_start_time.text = bean.`apply_start_time`
                tv_apply_end_time.text = bean.`apply_end_time`
                tv_activity_start_time.text = bean.`start_time`
                tv_activity_end_time.text = bean.`end_time`
            }


            // The address row appears only when address_detail is neither null nor empty.
            if (bean.address_detail.isNullOrEmpty()) {
                ll_address.visibility = View.GONE
            } else {
                ll_address.visibility = View.VISIBLE
                tv_address.text = bean.`address_detail`
            }
        }
        select(0)
    }

    // The local state is flipped only after the server confirms, so the next tap sends the
    // opposite request.
    override fun onAddSuccess(info: String) {
        showToast(info)
        is_fav=1
        iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_s)
    }

    override fun onRemoveSuccess(info: String) {
        showToast(info)
        is_fav=0
        iv_is_fav.setImageResource(R.mipmap.shangpxq_icon_shouc_n)
    }

    // An empty list hides the "go evaluate" link and shows the empty layout. Otherwise the
    // adapter's data is replaced with this list.
    override fun onItemCommentSuccess(list: List<EvaluateBean>) {
        if (list.isEmpty()) {
            tv_go_evaluate.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        } else {
            adapter.setNewData(list)
            tv_go_evaluate.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }
    }
    override fun getLayoutRes(): Int
        = R.layout.user_activity_product_detail_vote

    // The presenter is attached to this activity as it is created, so its callbacks reach the View
    // methods above.
    override fun getMPresenter(): VoteProductDetailContract.Presenter
        = VoteProductDetailPresenter().apply {
            attachView(this@VoteProductDetailActivity)
        }

    // Sets up both web views the same way, then loads the item's introduction page into wv_product
    // and its purchase notes into wv_buy.
    @RequiresApi(Build.VERSION_CODES.M)
    fun initWebView() {
        wv_product.webViewClient = MyWebViewClient()
        wv_product.webChromeClient = MyWebChromeClient()
        wv_product.settings.apply {
            setAppCacheEnabled(true)
            javaScriptEnabled = true
            setBuiltInZoomControls(false)
            javaScriptCanOpenWindowsAutomatically = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            // The condition is strictly greater than Lollipop, so API 21 itself keeps the default
            // mixed content mode.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // MIXED_CONTENT_ALWAYS_ALLOW lets HTTP resources load inside HTTPS pages.
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            blockNetworkImage = false//网络图片可用
        }
        wv_product.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY;// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        // Returning true for ACTION_MOVE consumes drag events, so the WebView does not scroll
        // itself. Down, up and other events still reach it.
        wv_product.setOnTouchListener(View.OnTouchListener { v, event ->
            return@OnTouchListener event.action == MotionEvent.ACTION_MOVE
        })
        // The URL is UrlUtils.itemInfo with item_id added, so item_id must already be read in
        // initLogic.
        wv_product.loadUrl(UrlUtils.itemInfo + item_id)


        wv_buy.webViewClient = MyWebViewClient()
        wv_buy.webChromeClient = MyWebChromeClient()
        wv_buy.settings.apply {
            setAppCacheEnabled(true)
            javaScriptEnabled = true
            setBuiltInZoomControls(false)
            javaScriptCanOpenWindowsAutomatically = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            blockNetworkImage = false//网络图片可用
        }
        wv_buy.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY;// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        wv_buy.setOnTouchListener(View.OnTouchListener { v, event ->
            return@OnTouchListener event.action == MotionEvent.ACTION_MOVE
        })
        // Loads the purchase-notes page for the same item. It shows only when intro2 is not 0 and
        // tab 1 is selected.
        wv_buy.loadUrl(UrlUtils.userNotes + item_id)
    }

    // Both web views use their own instance of this client.
    inner class MyWebViewClient : WebViewClient() {
        /**
         * Returning true tells the WebView not to load any navigation routed through this string
         * overload, so the view stays on the first page.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, urlConection: String): Boolean {
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }


        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            Handler().postDelayed(object : Runnable {
                override fun run() {
                    val height = view.contentHeight
                    val height1 = view.height
                }
            }, 500)
        }
    }

    inner class MyWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }
}
