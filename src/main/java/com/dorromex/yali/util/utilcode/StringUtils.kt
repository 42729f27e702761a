/*
 * Treats null and zero-length text as empty; text that is only whitespace is not empty.
 */
package com.dorromex.yali.util.utilcode

object StringUtils {

    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()
}
