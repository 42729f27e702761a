package com.dorromex.yali.ui.user.mine.order.orderfragment.addOrderReturn

import android.content.Context
import android.support.v7.widget.GridLayoutManager

/**
 * A grid that lays out all its rows at full height inside a scrolling page and never scrolls
 * itself.
 */
class FullyGridLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
        GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    override fun canScrollVertically(): Boolean = false
}
