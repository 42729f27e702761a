/*
 * Pairs the balance screen's presenter and view types, adding no members of their own.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.balance

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

interface BalanceContract {
    abstract class Presenter : BasePresent<View>() {}
    interface View : BaseView {}
}
