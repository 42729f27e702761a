package com.dorromex.yali.net

import android.app.Activity
import android.content.Context

import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.wedget.CustomProgressDialog
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParser
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request

import java.lang.reflect.ParameterizedType

/**
 * OkGo callback that reads the body with Gson into the type argument the caller gives
 * (`object : JsonCallback<BaseResponse<X>>(…)`) and hands it to onSuccess(T?). A reply whose
 * status is not 1, or a body that cannot be read as that type, goes to onError with the message
 * (the server's info) in response.exception.message. showDialog shows a progress dialog while the
 * request runs.
 */
abstract class JsonCallback<T>(private val context: Context, private val showDialog: Boolean) : AbsCallback<T>() {

    private var dialog: CustomProgressDialog? = null

    /** The third argument is only given as "" (WXEntry); nothing reads it. */
    constructor(context: Context, showDialog: Boolean, @Suppress("UNUSED_PARAMETER") s: String) : this(context, showDialog)

    abstract fun onSuccess(t: T?)

    /** Void data (replies that carry none) reads as null: Gson can't build a Void by reflection on a JVM 9+ host. */
    private val gson = GsonBuilder().registerTypeAdapter(Void::class.java, JsonDeserializer<Void?> { _, _, _ -> null }).create()

    override fun onStart(request: Request<T, out Request<*, *>>?) {
        if (showDialog && context is Activity && !context.isFinishing) {
            dialog = CustomProgressDialog(context).apply { show() }
        }
    }

    override fun convertResponse(response: okhttp3.Response): T {
        val json = JsonParser.parseString(response.body()!!.string())
        val status = if (json.isJsonObject) json.asJsonObject.get("status") else null
        if (status != null && status.asInt != 1) {
            val info = json.asJsonObject.get("info")
            throw IllegalStateException(if (info == null || info.isJsonNull) "" else info.asString)
        }
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return gson.fromJson(json, type)
    }

    override fun onSuccess(response: Response<T>?) {
        onSuccess(response?.body())
    }

    /** Shows the failure's message; callers that override it call this first. */
    override fun onError(response: Response<T>?) {
        ToastUtils.showShort(response?.exception?.message)
    }

    override fun onFinish() {
        dialog?.let { if (it.isShowing) it.dismiss() }
        dialog = null
    }
}
