package com.dorromex.yali.base

/** The presenter side of the BaseKActivity/BaseKPresenter family. */
interface IPresenter<V : IBaseView> {
    fun attachView(mRootView: V)

    fun detachView()
}
