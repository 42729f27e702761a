package com.dorromex.yali.util.downimage

import android.content.Context
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads an image to the app's files ("<name><index>.jpg") on a worker thread and reports
 * the file path, or the failure, to the callback on the main thread.
 */
class DownImageUtil(private val context: Context) {

    private var callBack: ImageCallBack? = null
    private val handler = Handler(Looper.getMainLooper())

    fun setImageCallBack(callBack: ImageCallBack) {
        this.callBack = callBack
    }

    fun onDownLoad(url: String, index: Int, name: String) {
        Thread {
            val file = try {
                val dir = context.getExternalFilesDir(null) ?: context.filesDir
                File(dir, "$name$index.jpg").also { f ->
                    client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code()}")
                        f.outputStream().use { response.body()!!.byteStream().copyTo(it) }
                    }
                }
            } catch (e: Exception) {
                null
            }
            handler.post { if (file != null) callBack?.onSuccess(file.path) else callBack?.onFailed() }
        }.start()
    }

    companion object {
        private val client = OkHttpClient()
    }
}
