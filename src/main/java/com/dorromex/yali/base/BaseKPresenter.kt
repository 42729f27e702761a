package com.dorromex.yali.base

import android.content.Context

import com.lzy.okgo.OkGo

open class BaseKPresenter <V: IBaseView>(context: Context):IPresenter<V> {
    
    var mRootView:V? = null
    private set
    val mContext = context

    override fun attachView(mRootView:V) {
        this.mRootView = mRootView
    }

    override fun detachView() {
        // Cancels requests tagged with the view; must run before mRootView is set to null.
        OkGo.getInstance().cancelTag(mRootView)
        mRootView = null
    }

    private fun isViewAttached():Boolean = mRootView != null

    /**
     * Throws MvpViewNotAttachedException when no view is attached.
     */
    fun checkViewAttached() {
        if (!isViewAttached()) {
            throw MvpViewNotAttachedException()
        }

    }


    private class MvpViewNotAttachedException:RuntimeException("Please call IPresenter.attachView(IBaseView) before " + "requesting data to the IPresenter")
}
