/*
 * Pairs the consume type screen with its presenter: the presenter's memberinfo request reports
 * back through the view's onMemberInfoSuccess callback.
 */
package com.dorromex.yali.ui.shop.main.consumetype

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.shop.main.memberlist.detail.MemberDetailBean

class ConsumeTypeContract {

    interface View : BaseView {
        fun onMemberInfoSuccess(bean: MemberDetailBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun memberinfo(uid: String)
    }
}
