package com.dorromex.yali.util

object StringUtils {

    /** True for null, an empty text, collection or map. */
    fun isEmpty(obj: Any?): Boolean = when (obj) {
        null -> true
        is CharSequence -> obj.isEmpty()
        is Collection<*> -> obj.isEmpty()
        is Map<*, *> -> obj.isEmpty()
        else -> false
    }
}
