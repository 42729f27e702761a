/*
 * Pairs the child-list view callbacks with presenter requests for one page of children and for
 * deleting a child by id.
 */
package com.dorromex.yali.ui.user.mine.child

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserChildContract {
    interface View: BaseView {
        fun onUserchildListSuccess(bean: UserChildBean)
        fun getDelChildSuccess(info: String)
    }
    abstract class Presenter: BasePresent<View>(){
        abstract fun userchildList(p: Int)
        abstract fun delChild(id: String)
    }
}
