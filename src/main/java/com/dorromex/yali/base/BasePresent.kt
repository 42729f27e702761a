package com.dorromex.yali.base

import android.content.Context

import com.lzy.okgo.OkGo

/**
 * Presenter base of the BaseActivity family. Fields and getters are both offered, as callers use
 * both forms (mView / getMView(), mContext / getMContext()).
 */
abstract class BasePresent<V : BaseView?> {

    @JvmField
    var mView: V? = null

    /** The attached view's context; set by attachView. */
    @get:JvmName("mContext")
    lateinit var mContext: Context
        private set

    fun getMView(): V? = mView

    fun getMContext(): Context = mContext

    fun attachView(view: V) {
        mView = view
        mContext = view!!.getContext()
    }

    fun detachView() {
        // Requests are tagged with the view, so they are cancelled before the view goes.
        OkGo.getInstance().cancelTag(mView)
        mView = null
    }
}
