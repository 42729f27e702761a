/*
 * Binds the view's page-loaded callback to the presenter's page request by member uid, name and
 * page number.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class TimeCardContract {

    interface View : BaseView {
        fun onMembercardSuccess(bean: TimeCardBean)
    }

    abstract class Presenter : BasePresent<View>(){
        abstract fun membercard(uid: String, name: String, p: Int)

    }

}
