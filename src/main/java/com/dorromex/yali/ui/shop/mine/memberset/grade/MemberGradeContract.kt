/*
 * Pairs the member-level screen with its presenter: the presenter loads and deletes levels, and
 * the view receives the list or the delete message.
 */
package com.dorromex.yali.ui.shop.mine.memberset.grade

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class MemberGradeContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun storeLevelList()
        abstract fun storeDelviplevel(id:String)
    }

    interface View : BaseView {
        fun onStoreLevelListSuccess(bean: List<MemberGradeBean>)
        fun onStoreDelviplevelSuccess(info: String)
    }
}
