/*
 * Pairs the withdraw screen's view callbacks with its presenter: userBank loads award and card
 * data, which arrive through onUserBankSuccess, and userWithdraw submits a withdrawal, answered
 * through onUserWithdrawSuccess.
 */
package com.dorromex.yali.ui.user.mine.mypromote.withdraw

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserWithdrawContract {

    interface View : BaseView {

        fun onUserBankSuccess(bean: UserWithdrawCardBean)

        fun onUserWithdrawSuccess(bean: UserWithdrawBean)

    }

    abstract class Presenter : BasePresent<View>() {

        abstract fun userBank()
        abstract fun userWithdraw()

    }

}
