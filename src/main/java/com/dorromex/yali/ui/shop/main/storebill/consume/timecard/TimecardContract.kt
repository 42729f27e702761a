package com.dorromex.yali.ui.shop.main.storebill.consume.timecard

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class TimecardContract {

    interface View : BaseView {
     fun onCardcordSuccess(timeCardBean: TimeCardBean)
    }

    abstract class Present : BasePresent<View>() {
     /**
      * Requests page p of card records, starting at 1; results return through
      * View.onCardcordSuccess.
      */
     abstract fun cardcord(p: Int)
    }
}
