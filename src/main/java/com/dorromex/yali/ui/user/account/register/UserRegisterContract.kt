/*
 * Pairs the registration screen's callbacks with the presenter's three network calls, each call
 * answered through the matching success or error callback.
 */
package com.dorromex.yali.ui.user.account.register

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.shop.login.UserBean
import com.dorromex.yali.ui.user.account.WxUserBean

class UserRegisterContract {

    interface View : BaseView {
        fun onWxloginSuccess(bean: WxUserBean);

        fun onCodeSuccess(info: String);
        fun onCodeError();

        fun onRegisterSuccess(bean: UserBean);
        fun onRegisterFail(msg: String);
    }

    abstract class Presenter : BasePresent<View>() {

        /**
         * Identifiers from WeChat auth, posted to exchange for an account.
         */
        abstract fun wxlogin(unionid: String, openid: String);

        /**
         * type selects the purpose of the code.
         */
        abstract fun smsCode(mobile: String, type: String);

        abstract fun register(mobile: String, password: String, sms_code: String, invite_code: String);

    }

}
