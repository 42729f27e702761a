/*
 * Pairs the view that receives a logged-in user with the presenter that starts WeChat login from
 * an auth code.
 */
package com.dorromex.yali.wxapi

import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.shop.login.UserBean

class WxLoginContract {
    interface View : BaseView {
        fun onWxloginSuccess(bean: UserBean)
    }

    abstract class Presenter {
        abstract fun wxlogin(wxCode: String)
    }
}
