/*
 * The presenter fetches a log page by type and page number, and the view receives the parsed page.
 */
package com.dorromex.yali.ui.shop.main.storebill.recharge.balance

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class BalanceContract {
    interface View : BaseView {
       fun onRechargeLogSuccess(success: BalanceBean)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun rechargelog(type:String, p:Int)
    }

}
