/*
 * Pairs a view that receives password-change and code-request results with a presenter that
 * exposes those two requests.
 */
package com.dorromex.yali.ui.shop.mine.changepwd

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class ChangePwdContract  {
    interface View : BaseView {
        fun onChangePwdSuccess(info : String)
        fun onCodeSuccess(info : String)
        fun onCodeError()
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun changePwd(mobile : String, password : String, sms_code: String)

        abstract fun smsCode(mobile : String, type : String)
    }
}
