package com.dorromex.yali.ui.shop.login

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

/**
 * Merchant login: login answers onLoginSuccess with the account, or onLoginFail when it fails.
 */
class LoginContract {
    interface View : BaseView {
        fun onLoginSuccess(bean: UserBean)
        fun onLoginFail()
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun login(mobile: String, password: String)
    }
}
