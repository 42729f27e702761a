package com.dorromex.yali.wedget

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/** A ViewPager whose swiping can be turned off (setScroll(false)); pages then change only in code. */
class ScrollViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var scroll = true

    fun setScroll(scroll: Boolean) {
        this.scroll = scroll
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = scroll && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scroll && super.onInterceptTouchEvent(ev)
}
