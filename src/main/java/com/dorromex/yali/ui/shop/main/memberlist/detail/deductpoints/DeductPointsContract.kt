/*
 * Contract between the points-deduction screen and its presenter: the presenter sends the
 * deduction, and the view receives the server's success message.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.deductpoints

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

interface DeductPointsContract {
    interface View : BaseView {
        fun onScoreDecSuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun scoreDec(
            uid: String,
            count: String,
            memo: String
        )
    }

}
