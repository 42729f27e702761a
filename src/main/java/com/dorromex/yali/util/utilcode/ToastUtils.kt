/*
 * Shows toasts on the application context. Calls from the main thread show the toast directly;
 * calls from other threads post it to a Handler on the main looper.
 */
package com.dorromex.yali.util.utilcode

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.dorromex.yali.App

/** Toasts from anywhere; shown on the main thread. Empty texts show nothing. */
object ToastUtils {

    /**
     * Built once on the main looper, so every posted toast runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun showShort(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    fun showLong(text: CharSequence?) = show(text, Toast.LENGTH_LONG)

    private fun show(text: CharSequence?, duration: Int) {
        if (text.isNullOrEmpty()) return
        // On the main thread the toast is shown at once, with no post, so it appears in call
        // order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.instance(), text, duration).show()
        } else {
            handler.post { Toast.makeText(App.instance(), text, duration).show() }
        }
    }
}
