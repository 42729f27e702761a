/*
 * Declares the view and presenter pair for the per-tab record lists: fetch records by page, store
 * id and type, then deliver the parsed result.
 */
package com.dorromex.yali.ui.user.mine.mybalance.balancedetail.balancedetailfragment

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserBalanceDetailItemContract {
    interface View : BaseView{
        fun onUserfinancialSuccess(bean: UserBalanceDetailItemBean)

    }

    abstract class Present : BasePresent<View>() {
        abstract fun userfinancial(p: Int, store_id: String, type: String)
    }
}
