/*
 * Pairs the screen's callbacks with the presenter's two requests: smsCode answers through
 * onCodeSuccess or onCodeError, and changePwd answers through onChangePwdSuccess.
 */
package com.dorromex.yali.ui.user.account.changepwd

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserChangePwdContract {
    interface View : BaseView {
        fun onCodeError()
        fun onChangePwdSuccess(info: String)
        fun onCodeSuccess(info: String)
    }

    abstract class Presenter : BasePresent<UserChangePwdContract.View>() {
        abstract fun smsCode(mobile: String, type: String)
        abstract fun changePwd(mobile: String, password: String, sms_code: String)
    }
}
