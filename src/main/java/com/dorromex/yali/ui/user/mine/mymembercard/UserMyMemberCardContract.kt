/*
 * Pairs the view callback for a loaded page with the presenter request, which takes the page
 * number.
 */
package com.dorromex.yali.ui.user.mine.mymembercard

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserMyMemberCardContract {
    interface View : BaseView {
        fun onUsercardSuccess(bean: UserMyMemberCardBean)

    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun usercard(p:Int)
    }
}
