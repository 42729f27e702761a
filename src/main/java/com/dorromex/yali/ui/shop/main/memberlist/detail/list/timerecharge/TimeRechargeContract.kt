/*
 * Connects the list screen to its presenter. vipcard(name, p) asks for one filtered page, and the
 * reply comes back through onVipcardSuccess.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

interface TimeRechargeContract {
    interface View : BaseView {
        fun onVipcardSuccess(bean: TimeRechargeBean)

    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun vipcard(name: String,p:Int)

    }
}
