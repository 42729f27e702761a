/*
 * Shows one product bought with points: processLogic asks the presenter for the item by item_id,
 * and onPointsGoodsInfoSuccess fills the banner, name, points and stock labels and keeps the bean.
 * The quantity buttons keep num between 1 and stock, and setTotalPrice shows market_points times
 * num. The submit row passes the item id, store id, quantity and whole bean to
 * AffirmOrderActivity, while a WebView loads the product's page for the same item_id.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.shopdetail

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.support.annotation.RequiresApi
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
import com.dorromex.yali.ui.user.index.shopdetail.integralshop.shopdetail.affirmOrder.AffirmOrderActivity
import com.dorromex.yali.util.GlideImageLoaderFang
import kotlinx.android.synthetic.main.user_activity_intergral_detail.*

/**
 * @description 积分商城详情
 */
class IntergralDetailActivity: BaseActivity<IntergralDetailContract.Presenter>(), IntergralDetailContract.View {

    var bannerList = ArrayList<String>()
    var item_id = ""
    var store_id = ""
    // market_points and stock stay 0 until data arrives, so before then iv_add always refuses (num
    // 1 >= stock 0).
    var market_points: Int = 0
    var stock: Int = 0
    // Kept equal to the number shown in tv_num; starts at 1, the least quantity allowed.
    var num: Int = 1
    // Set only in onPointsGoodsInfoSuccess; the submit listener checks isInitialized because
    // reading it earlier would throw.
    lateinit var intergralDetailBean: IntergralDetailBean

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_intergral_detail
    }

    override fun onPointsGoodsInfoSuccess(bean: IntergralDetailBean) {
        intergralDetailBean = bean
        // Cleared first so a repeated response does not append the same images again; with null
        // images the banner is left as it was.
        bannerList.clear()
        if (bean.images != null){
            for (s in bean.images!!) {
                bannerList.add(s)
            }
            banner.setImages(bannerList).setImageLoader(GlideImageLoaderFang()).start()
        }
        tv_name.text = bean.name
        tv_market_points.text = "所需积分:" + bean.market_points
        tv_stock.text = "库存:" + bean.stock
        // Both values must be non-null or !! throws; stock arrives as a String and is parsed here,
        // throwing if it is not a whole number.
        market_points = bean.market_points!!
        stock = bean.stock!!.toInt()
        store_id = bean.store_id.toString()
        setTotalPrice()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun initLogic() {
        tv_title.text = "积分商品详情"
        image_back.setOnClickListener { finish() }
        // item_id must be set here before processLogic, which appends it both to the request and
        // to the page URL.
        item_id = intent.getStringExtra("item_id")
    }

    override fun setListener() {

        iv_sub.setOnClickListener {
            // Reads the count back from tv_num, which every change writes from num, so the two
            // stay the same.
            num = tv_num.text.toString().toInt()
            if (num <= 1){
                showToast("不能在减少了")
            }else{
                tv_num.text = (--num).toString()
                setTotalPrice()
            }
        }

        iv_add.setOnClickListener {
            if (num >= stock){
                showToast("不能在增加了")
            }else{
                tv_num.text = (++num).toString()
                setTotalPrice()
            }

        }

        ll_submit_order.setOnClickListener {
            if (!::intergralDetailBean.isInitialized) return@setOnClickListener
            val intent = Intent(mContext, AffirmOrderActivity::class.java)
            intent.putExtra("id", item_id)
            intent.putExtra("store_id", store_id)
            intent.putExtra("number", num)
            intent.putExtra("intergralDetailBean", intergralDetailBean)
            startActivity(intent)
        }

    }

    fun setTotalPrice(){
        // Total points for the chosen quantity, e.g. 50 points with num 3 shows 150.
        tv_price.text = (market_points * num).toString()
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun processLogic() {
        mPresenter.pointsGoodsInfo(item_id)
        initWebView()
    }


    override fun getMPresenter(): IntergralDetailContract.Presenter {
        val presenter = IntergralDetailPresenter()
        presenter.attachView(this)
        return presenter
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun initWebView() {
        wv_product.webViewClient = MyWebViewClient()
        wv_product.webChromeClient = MyWebChromeClient()
        val webSettings = wv_product.settings
        webSettings.setAppCacheEnabled(true)//是否使用缓存
        webSettings.javaScriptEnabled = true//开启JS
        webSettings.builtInZoomControls = false//设置 缩放工具
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true//DOM Storage
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // The test is strict, so API 22 and above allow mixed content while API 21 keeps the
        // WebView default.
        if (Build.VERSION.SDK_INT > 21) {
            //加载自动化，在android5.0之后，默认webViewh不允许http和https识图
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        webSettings.blockNetworkImage = false//解决图片不显示
        wv_product.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY // 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        // Returning true for ACTION_MOVE consumes drags so the WebView does not scroll itself,
        // while taps and other events still reach the page.
        wv_product.setOnTouchListener(View.OnTouchListener { v, event -> event.action == MotionEvent.ACTION_MOVE }) // 拦截滑动事件

        wv_product.loadUrl(UrlUtils.indexGoodsInfo+item_id)

    }

    inner class MyWebViewClient : WebViewClient() {
        //连接跳转
        override fun shouldOverrideUrlLoading(view: WebView, urlConection: String): Boolean {
            // http and https links load inside this same WebView; any other scheme is swallowed by
            // returning true, so it opens nothing.
            if (urlConection.toLowerCase().startsWith("http:") || urlConection.toLowerCase().startsWith("https:")) {
                view.loadUrl(urlConection)
                return true
            } else {
                return true
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // super forwards to the String overload above, so newer Android versions get the same
            // scheme rule.
            return super.shouldOverrideUrlLoading(view, request)
        }

        //页面加载完毕
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            //加载完毕后才能获取页面高度
            val handler = Handler()
            handler.postDelayed(Runnable {
                val contentHeight = view.contentHeight  //获取页面内容的高度
                val viewhei = view.height         //webview的高度
            }, 500)
        }
    }

    inner class MyWebChromeClient : WebChromeClient() {
        //加载进度监听
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        //标题监听
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }
    }



}
