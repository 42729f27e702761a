/*
 * Pairs the recharge screen with its presenter: the presenter sends uid, money, discount and
 * remark, and the view receives the server's success message.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.freerecharge

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

interface RechargeableContract {
    interface View : BaseView {
        fun onRechangeAddSuccess(info: String)
    }
    abstract class Presenter : BasePresent<View>() {
        abstract fun rechangeAdd(uid : String,money : String,discount : String,desc : String)
    }
}
