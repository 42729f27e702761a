/*
 * Shows a web page full screen. initLogic reads the url and title extras, shows the title, wires
 * the back button, configures the WebView, installs a chrome client and a navigation client, and
 * then loads the page. The navigation client sends tel: links to the dialer and blocks links that
 * start with intent or youku. The presenter is a WebPresent attached to this activity, and the
 * processLogic, setListener, onEmpty and onError hooks do nothing.
 */
package com.dorromex.yali.ui.other.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about_yali.*

class WebActivity: BaseActivity<WebContract.Present>(), WebContract.View {

    // Set from the required extras in initLogic; the empty defaults only hold until then.
    var url: String = ""
    var title = ""

    override fun onEmpty() {
    }

    override fun onError() {
    }

    // Everything runs inside one try, so any failure during setup, including a missing extra,
    // closes the screen instead of showing a half-configured page.
    override fun initLogic() {
        try {
            // Both extras are required. If either is missing, !! throws and the catch skips
            // everything below, logs the error and closes the screen.
            url = intent.getStringExtra("url")!!
            title = intent.getStringExtra("title")!!
            tv_title.text = title
            // The back button just finishes the activity; it does not step back through the
            // WebView history.
            image_back.setOnClickListener {
                finish()
            }
            val settings = webView.settings
            // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
            settings.javaScriptEnabled = true
            // 设置 WebView 是否使用预览模式加载界面。
            settings.loadWithOverviewMode = true
            //  设置WebView 的页面是否支持放大缩小
            settings.builtInZoomControls = true
            // 设置js可以直接打开窗口，如window.open()
            settings.javaScriptCanOpenWindowsAutomatically = true
            //是否启动定位
            settings.setGeolocationEnabled(true)
            // 启用 DOM 存储
            settings.domStorageEnabled = true
            // 启用数据库存储
            settings.databaseEnabled = true
            // 设置此属性，可任意比例缩放
            settings.useWideViewPort = true
            //是否可访问本地文件
            settings.allowFileAccess = true
            //支持缩放
            settings.setSupportZoom(true)
            // 设置支持缩放
            settings.builtInZoomControls = true
            // 加载插件
            settings.pluginState = WebSettings.PluginState.ON
            // 不使用缓存
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // 排版方式
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

            // 设置滚动条不显示
            webView.isVerticalScrollBarEnabled = false
            webView.isHorizontalScrollBarEnabled = false

            // 设置焦点处理
            webView.requestFocus(View.FOCUS_DOWN)
            webView.webChromeClient = MyWebChromeClient()
            // Returning true from shouldOverrideUrlLoading stops the WebView from loading the link
            // itself; returning false lets it load the link in place.
            webView.webViewClient = object : WebViewClient() {
                //所有链接跳转会走这个方法
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // A link such as tel:123 opens the dialer with the number filled in
                    // (ACTION_DIAL does not place the call), and the page stays where it is.
                    if (url.startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        this@WebActivity.startActivity(intent)
                        return true
                    } else if (url.startsWith("intent") || url.startsWith("youku")) {
                        // 不加载 intent 和 youku 协议的链接
                        return true
                    }
                    // For all other links the default handler returns false, so the WebView
                    // follows the link inside this screen.
                    return super.shouldOverrideUrlLoading(view, url)
                }

                // Page-load completion is not used; the override is empty.
                override fun onPageFinished(view: WebView, url: String) {
                }
            }
            // Loaded only after both clients are installed, so links followed from the page pass
            // through the handler above.
            webView.loadUrl(url)
        } catch (e: Exception) {
            // Logs the failure with its stack trace before closing the activity.
            Log.e("WebActivity", "initLogic failed", e)
            finish()
        }
    }

    // Hands the base class's mContext to the presenter side through the View contract.
    override fun getContext(): Context {
        return mContext
    }

    override fun processLogic() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_about_yali
    }

    override fun setListener() {

    }

    // Builds a new WebPresent and attaches this activity as its view before returning it, so the
    // presenter never exists without a view.
    override fun getMPresenter(): WebContract.Present {
        return WebPresent().apply {
            attachView(this@WebActivity)
        }
    }

    // Handles full-screen custom views such as video, keeping the current view and its callback in
    // the two fields below.
    private inner class MyWebChromeClient : WebChromeClient() {
        private var mCustomView: View? = null
        private var mCustomViewCallback: CustomViewCallback? = null

        /**
         * The default handler runs first; if a custom view is already held, the new request is
         * dismissed through its callback and nothing else happens.
         */
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            super.onShowCustomView(view, callback)
            if (mCustomView != null) {
                callback.onCustomViewHidden()
                return
            }
        }


    }


}
