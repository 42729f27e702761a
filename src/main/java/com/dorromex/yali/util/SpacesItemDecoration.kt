package com.dorromex.yali.util

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * space px on the left, right and bottom of every item, and above the first one.
 */
class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space
        outRect.right = space
        outRect.bottom = space
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = space
    }
}
