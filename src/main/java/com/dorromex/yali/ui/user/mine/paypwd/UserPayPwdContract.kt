/*
 * Declares the calls this payment-password screen makes to its presenter, and the results the
 * presenter passes back to the view.
 */
package com.dorromex.yali.ui.user.mine.paypwd

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserPayPwdContract {
    abstract class Presenter : BasePresent<View>(){
        /**
         * The type value is sent to the server as given; the screen passes "4".
         */
        abstract fun smsCode(mobile: String, type: String)
        abstract fun paymentPwd(mobile:String,password:String,sms_code:String)
    }

    interface View : BaseView {
        fun onCodeSuccess(info: String)
        fun onCodeError()
        fun onPaymentPwdSuccess(info: String)
    }
}
