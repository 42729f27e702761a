/*
 * Consumes only drag events on a view, so moves never reach it while taps still do.
 */
package com.dorromex.yali.ui.user.productdetail

import android.view.MotionEvent
import android.view.View

internal object BuyWebViewTouchListener : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return event!!.action == MotionEvent.ACTION_MOVE
    }
}
