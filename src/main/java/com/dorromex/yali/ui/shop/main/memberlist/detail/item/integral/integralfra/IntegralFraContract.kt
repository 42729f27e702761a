/*
 * Pairs the score-log presenter, which requests one page of a member's log for a given type, with
 * a view that receives the parsed bean.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.integral.integralfra

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

interface IntegralFraContract{
    abstract class Presenter : BasePresent<View>() {
        abstract fun memberScoreLog(uid: Int, type: String, p: Int)
    }

    interface View: BaseView {
        fun onMemberScoreLogSuccess(bean: IntegralFraBean)
    }
}
