/*
 * Pairs the mine screen's callbacks with its presenter: MinePresenter answers index with
 * onIndexSuccess and LoginOut with onLoginOutSuccess.
 */
package com.dorromex.yali.ui.shop.mine

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

interface MineContract {

    interface View : BaseView {
        fun onLoginOutSuccess()
        fun onIndexSuccess(bean: MineBean)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun LoginOut()
        abstract fun index()
    }
}
