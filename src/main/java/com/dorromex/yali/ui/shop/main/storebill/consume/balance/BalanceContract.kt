/*
 * Couples a view that receives one loaded page through onRechargeLogSuccess with a presenter that
 * requests a page by type and page number.
 */
package com.dorromex.yali.ui.shop.main.storebill.consume.balance

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class BalanceContract {
    interface View : BaseView {
        fun onRechargeLogSuccess(balanceBean: BalanceBean)
    }

    abstract class Present : BasePresent<View>() {
        /**
         * p is the 1-based page number; the fragment sends 1 to reload and higher values to load
         * more.
         */
        abstract fun rechargelog(type: String, p: Int)
    }
}
