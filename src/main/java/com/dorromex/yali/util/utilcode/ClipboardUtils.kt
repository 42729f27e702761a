/*
 * Copies plain text to the system clipboard and reads it back. The ClipboardManager is fetched
 * through App.instance() each time it is used.
 */
package com.dorromex.yali.util.utilcode

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.dorromex.yali.App

object ClipboardUtils {

    /**
     * This is a getter, so the service is looked up on every access instead of being stored.
     */
    private val clipboard get() = App.instance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    fun copyText(text: CharSequence?) {
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /** The clipboard's text, or null when it holds none. */
    fun getText(): CharSequence? {
        val clip = clipboard.primaryClip
        // Only the first item is read. coerceToText also turns URI or intent items into text, so
        // clips that are not plain text can still return a string.
        return if (clip != null && clip.itemCount > 0) clip.getItemAt(0).coerceToText(App.instance()) else null
    }
}
