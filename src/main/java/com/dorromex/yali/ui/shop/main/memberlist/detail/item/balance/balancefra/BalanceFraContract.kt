/*
 * Pairs the balance presenter, which requests records for a uid and type, with the view that
 * receives the resulting BalanceFraBean.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.balance.balancefra

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

interface BalanceFraContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun recharge( uid: Int, type: String)
    }

    interface View : BaseView {
        fun onRechargeSuccess(bean: BalanceFraBean)
    }
}
