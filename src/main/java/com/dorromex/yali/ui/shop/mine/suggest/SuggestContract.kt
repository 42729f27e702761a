/*
 * Pairs the feedback view's two result callbacks with a presenter that must submit content and
 * uid.
 */
package com.dorromex.yali.ui.shop.mine.suggest

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class SuggestContract {

    interface View : BaseView {
        fun onAdviceSuccess(info:String)
        fun onAdviceError()
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun advice(content: String, uid: String)
    }

}
