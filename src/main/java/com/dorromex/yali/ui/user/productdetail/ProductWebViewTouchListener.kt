/*
 * Consumes only drag events on a view, letting taps and other touches through to it.
 */
package com.dorromex.yali.ui.user.productdetail

import android.view.MotionEvent
import android.view.View

internal object ProductWebViewTouchListener : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return event!!.action == MotionEvent.ACTION_MOVE
    }
}
