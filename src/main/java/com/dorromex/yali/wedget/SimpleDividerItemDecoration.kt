/*
 * Puts a horizontal divider under each RecyclerView row. getItemOffsets reserves dividerHeight px
 * below each item, and onDraw fills that gap between the list's left and right padding.
 */
package com.dorromex.yali.wedget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/** A light grey line of dividerHeight px under every row of a vertical list. */
class SimpleDividerItemDecoration(@Suppress("UNUSED_PARAMETER") context: Context, private val dividerHeight: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = Color.parseColor("#EEEEEE") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Each item gets the gap, including the last one, so the list also ends with a divider.
        outRect.bottom = dividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        // Only attached children are drawn. Each rect runs from child.bottom to child.bottom +
        // dividerHeight, which is exactly the reserved gap.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom.toFloat()
            c.drawRect(left, top, right, top + dividerHeight, paint)
        }
    }
}
