package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

/**
 * Pairs the screen that shows a loaded card page with the presenter that requests a page by
 * member, name and number.
 */
interface TimeConsumContract {
    interface View : BaseView {
        fun onMembercardSuccess(bean: TimeConsumBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun membercard(uid: String, name: String, p: Int)
    }
}
