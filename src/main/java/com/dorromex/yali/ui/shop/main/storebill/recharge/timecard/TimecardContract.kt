/*
 * Pairs the view callback that receives a page of time card records with the presenter call that
 * requests one, so the fragment and TimeCardPresenter depend only on these types.
 */
package com.dorromex.yali.ui.shop.main.storebill.recharge.timecard

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class TimecardContract {
    interface View : BaseView {

        /**
         * 次卡充值
         */
        fun onCardAddcordSuccess(timeCardBean: TimeCardBean)
    }

    abstract class Present : BasePresent<View>() {

        /**
         * 次卡充值
         */
        abstract fun cardAddcord(p: Int)
    }
}
