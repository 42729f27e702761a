// Stand-in for Anko 0.10 (commons): the extensions the app calls.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import java.io.Serializable

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T

/** Puts each pair into the intent as an extra of the value's type. */
@PublishedApi
internal fun Intent.putPairs(params: Array<out Pair<String, Any?>>): Intent {
    for ((key, value) in params) {
        // ByteArray, CharArray, ShortArray, FloatArray, DoubleArray and object arrays fall to the
        // else branch and throw here, though Anko's own helper accepts them, and Anko throws an
        // AnkoException rather than IllegalArgumentException.
        when (value) {
            null -> putExtra(key, null as Serializable?)
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is CharSequence -> putExtra(key, value)
            is Float -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Char -> putExtra(key, value)
            is Short -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Byte -> putExtra(key, value)
            is Bundle -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
            is IntArray -> putExtra(key, value)
            is LongArray -> putExtra(key, value)
            is BooleanArray -> putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
    return this
}
