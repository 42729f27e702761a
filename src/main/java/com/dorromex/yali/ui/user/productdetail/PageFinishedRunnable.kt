/*
 * When run, reads the given WebView's content height and its laid-out view height.
 */
package com.dorromex.yali.ui.user.productdetail

import android.webkit.WebView

internal class PageFinishedRunnable(private val view: WebView) : Runnable {

    override fun run() {
        val contentHeight: Int = view.contentHeight
        val height = view.height
    }
}
