package com.dorromex.yali.util

import android.app.Activity
import android.graphics.Rect

/**
 * Tells the listener when the soft keyboard opens or closes, judged from the height of the
 * window's visible area (a shrink of more than 200 px counts as the keyboard).
 */
object SoftKeyBoardUtil2 {

    interface OnSoftKeyBoardListener {
        fun keyBoardShow()
        fun keyBoardHide()
    }

    fun addOnSoftKeyBoardListener(activity: Activity, listener: OnSoftKeyBoardListener) {
        val root = activity.window.decorView
        var visibleHeight = 0
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            root.getWindowVisibleDisplayFrame(r)
            val height = r.height()
            if (visibleHeight == 0) {
                visibleHeight = height
            } else if (visibleHeight - height > 200) {
                visibleHeight = height
                listener.keyBoardShow()
            } else if (height - visibleHeight > 200) {
                visibleHeight = height
                listener.keyBoardHide()
            }
        }
    }
}
