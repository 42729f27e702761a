/*
 * Pairs view and presenter: the presenter requests page p for a store and passes the parsed rows
 * to onUserTicketLogSuccess.
 */
package com.dorromex.yali.ui.user.mine.myintegral.myintegraldetail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserMyIntegralDetailContract {
    interface View : BaseView {
        fun onUserTicketLogSuccess(list: List<UserMyIntegralDetailBean>)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun UserTicketLog(p:Int,store_id: String)
    }
}
