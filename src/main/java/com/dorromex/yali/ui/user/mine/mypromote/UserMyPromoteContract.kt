/*
 * Pairs the presenter's two requests with view callbacks: the summary goes to
 * onUserInviteCodeSuccess, earnings go to onUserInviteInfoSuccess, and failures go to onLoginFail.
 */
package com.dorromex.yali.ui.user.mine.mypromote

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserMyPromoteContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun userInviteCode()//我的推广

        abstract fun userInviteInfo(p: Int, type: String)//收益明细

    }


    interface View : BaseView {
        fun onUserInviteCodeSuccess(bean: UserMyPromoteBean)
        fun onUserInviteInfoSuccess(bean: UserInviteInfoBean)
        fun onLoginFail(msg: String)
    }
}
