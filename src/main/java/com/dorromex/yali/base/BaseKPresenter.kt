/*
 * Generic presenter that holds a nullable view reference between attachView and detachView and
 * exposes checkViewAttached, which throws when no view is set.
 */
package com.dorromex.yali.base

import android.content.Context

import com.lzy.okgo.OkGo

open class BaseKPresenter <V: IBaseView>(context: Context):IPresenter<V> {
    
    @get:JvmName("mRootView")
    var mRootView:V? = null
    private set
    @get:JvmName("mContext")
    val mContext = context

    fun getMRootView():V? = mRootView
    fun getMContext():Context = mContext

    override fun attachView(mRootView:V) {
        this.mRootView = mRootView
    }

    override fun detachView() {
        // Must run before mRootView is cleared, because the view itself is the OkGo cancel tag.
        OkGo.getInstance().cancelTag(mRootView)
        mRootView = null
    }

    private fun isViewAttached():Boolean = mRootView != null

    fun checkViewAttached() {
        if (!isViewAttached()) {
            throw MvpViewNotAttachedException()
        }

    }


    private class MvpViewNotAttachedException:RuntimeException("Please call IPresenter.attachView(IBaseView) before " + "requesting data to the IPresenter")
}
