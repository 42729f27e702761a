/*
 * Declares the view and presenter pair for the balance detail screen: the presenter fetches
 * financial records by page, store id and type, and the view receives the parsed result.
 */
package com.dorromex.yali.ui.user.mine.mybalance.balancedetail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.mine.mybalance.balancedetail.balancedetailfragment.UserBalanceDetailItemBean

class UserBalanceDetailContract {
    interface View : BaseView{
        fun onUserfinancialSuccess(bean: UserBalanceDetailItemBean)

    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun userfinancial(p: Int, store_id: String, type: String)
    }
}
