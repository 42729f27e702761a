package com.dorromex.yali.ui.user.index.activity.aashop.productdetail

import android.view.MotionEvent
import android.view.View

// Consumes move events so the view does not scroll by itself.
internal object MoveTouchListenerTwo : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Down and up are not consumed, so taps on the view still register.
        return event.action == MotionEvent.ACTION_MOVE
    }
}
