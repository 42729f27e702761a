package com.dorromex.yali.base

/** The view side of the BaseKActivity/BaseKPresenter family. */
interface IBaseView {
    fun onFail(msg: String)
}
