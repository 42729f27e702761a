/*
 * Converts dp to pixels at the system density, rounding half up. For example, 3dp at density 1.5
 * gives 4.5 + 0.5, which is 5.
 */
package com.dorromex.yali.util.utilcode

import android.content.res.Resources

object SizeUtils {

    fun dp2px(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
