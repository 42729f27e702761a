package com.dorromex.yali.ui.user.mine.mypromote.withdraw.history

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

/**
 * Pairs the view callback for a loaded record page with the presenter request taking a page
 * number. The activity implements `View`, and the presenter extends `Presenter`.
 */
class UserMyWithdrawHistoryContract {
    interface View : BaseView{
        fun onWithdrawRecordSuccess(bean: UserMyWithdrawHistoryBean)
    }
    abstract class Presenter : BasePresent<View>() {
        abstract fun withdrawRecord(p: Int)
    }
}
