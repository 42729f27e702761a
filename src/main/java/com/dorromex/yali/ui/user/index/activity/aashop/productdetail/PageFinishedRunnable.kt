/*
 * When run, reads the WebView's content height and its laid-out height into local values.
 */
package com.dorromex.yali.ui.user.index.activity.aashop.productdetail

import android.webkit.WebView

internal class PageFinishedRunnable(private val view: WebView) : Runnable {
    override fun run() {
        val webViewContentHeight = view.contentHeight
        val webViewHeight = view.height
    }
}
