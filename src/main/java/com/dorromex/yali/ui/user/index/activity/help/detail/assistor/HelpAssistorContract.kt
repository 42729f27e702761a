/*
 * Ties the screen to its presenter. Both presenter requests take the activity id, the user id and
 * the page number p, which starts at 1. Both answer through the one success callback.
 */
package com.dorromex.yali.ui.user.index.activity.help.detail.assistor

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class HelpAssistorContract {
    interface View: BaseView {
        fun onFrontKanjiaAssistorSuccess(bean: HelpAssistorListBean)
    }


    abstract class Presenter : BasePresent<HelpAssistorContract.View>() {
        abstract fun frontKanjiaAssistor(ac_id: String, uid: String, p: Int)
        abstract fun frontZhuliAssistor(ac_id: String, uid: String, p: Int)
    }
}
