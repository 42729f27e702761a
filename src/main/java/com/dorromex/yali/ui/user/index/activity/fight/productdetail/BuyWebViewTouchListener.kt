/*
 * Returns true only for move events, so drags are consumed while taps and other actions reach the
 * view.
 */
package com.dorromex.yali.ui.user.index.activity.fight.productdetail

import android.view.MotionEvent
import android.view.View

internal object BuyWebViewTouchListener : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {

        return event.action == MotionEvent.ACTION_MOVE
    }
}
