/*
 * When run, reads the WebView's content height and view height without keeping either value.
 */
package com.dorromex.yali.ui.user.index.activity.fight.productdetail

import android.webkit.WebView

internal class WebViewHeightRunnable(private val view: WebView) : Runnable {
    override fun run() {
        view.contentHeight
        view.height
    }

}
