/*
 * Pairs the balance screen's view and presenter: the presenter fetches a page by number, and the
 * view receives the parsed response.
 */
package com.dorromex.yali.ui.user.mine.mybalance

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserMyBalanceContract {
    interface View : BaseView {
        fun onUserbalanceSuccess(bean: UserMyBalanceBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun userbalance(p:Int)
    }
}
