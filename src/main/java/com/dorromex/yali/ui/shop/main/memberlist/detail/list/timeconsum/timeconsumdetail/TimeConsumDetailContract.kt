/*
 * Pairs each presenter request with its view callbacks. membercardinfo answers with
 * onMembercardinfoSuccess or onMembercardinfoError, and carddec answers with onCarddecSuccess
 * carrying the server's message. num is a string because it is sent as a form parameter.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum.timeconsumdetail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

interface TimeConsumDetailContract {


    abstract class Presenter : BasePresent<View>() {
        abstract fun membercardinfo(id: String, uid: String)
        abstract fun carddec(id: String, uid: String, num: String)
    }

    interface View : BaseView {

        fun onMembercardinfoSuccess(bean: TimeConsumDetailBean)
        fun onMembercardinfoError()
        fun onCarddecSuccess(info: String)
    }


}
