/*
 * Pairs the login view callbacks with the presenter's two requests: phone and password, or WeChat
 * unionid and openid, answered through onLoginSuccess, onLoginFail or onWxloginSuccess.
 */
package com.dorromex.yali.ui.user.account

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.shop.login.UserBean

/**
 * 类描述：登录契约接类
 */
class UserLoginContract {

    interface View : BaseView {
        fun onLoginSuccess(bean: UserBean)

        fun onLoginFail(msg: String)

        fun onWxloginSuccess(bean: WxUserBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun login(mobile: String, password: String)

        abstract fun wxlogin(unionid: String, openid: String)

    }
}
