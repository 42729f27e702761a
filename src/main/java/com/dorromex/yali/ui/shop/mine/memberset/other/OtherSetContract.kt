/*
 * Declares the two calls the other-settings presenter offers and the matching callbacks through
 * which its view receives each result string.
 */
package com.dorromex.yali.ui.shop.mine.memberset.other

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class OtherSetContract {
    interface View : BaseView {
        fun onStoreVipSetSuccess(info: String)
        fun onStoreVipUpsetSuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun storeVipSet()
        abstract fun storeVipUpset()
    }
}
