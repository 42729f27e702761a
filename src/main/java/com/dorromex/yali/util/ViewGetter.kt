package com.dorromex.yali.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Finds views of the activity's window by a point in window coordinates (as the activity's
 * touch events give them).
 */
class ViewGetter(private val activity: Activity) {

    /** The innermost visible view under (x, y), or null when the point is outside the window. */
    fun getView(x: Int, y: Int): View? = find(activity.window.decorView, x, y)

    private fun find(view: View, x: Int, y: Int): View? {
        if (view.visibility != View.VISIBLE || !isPointInView(view, x, y)) return null
        if (view is ViewGroup) {
            for (i in view.childCount - 1 downTo 0) {
                find(view.getChildAt(i), x, y)?.let { return it }
            }
        }
        return view
    }

    fun isPointInView(v: View, x: Int, y: Int): Boolean {
        val location = IntArray(2)
        v.getLocationInWindow(location)
        return x >= location[0] && x < location[0] + v.width && y >= location[1] && y < location[1] + v.height
    }
}
