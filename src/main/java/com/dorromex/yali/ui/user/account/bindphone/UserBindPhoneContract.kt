/*
 * Pairs the bind-phone screen with its presenter: the presenter sends the bind and SMS-code
 * requests, and the view receives the bound user or the code outcome.
 */
package com.dorromex.yali.ui.user.account.bindphone

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.shop.login.UserBean

class UserBindPhoneContract {

    interface View : BaseView {

        fun onBindMobileSuccess(bean: UserBean)

        fun onCodeSuccess(info: String)
        fun onCodeError()
    }

    abstract class Presenter : BasePresent<View>() {

        /**
         * The screen passes the invite code as an empty string when the clipboard held nothing.
         */
        abstract fun bindMobile(uid: String, mobile: String, password: String, sms_code: String, invite_code: String)

        abstract fun smsCode(mobile: String, type: String)
    }
}
