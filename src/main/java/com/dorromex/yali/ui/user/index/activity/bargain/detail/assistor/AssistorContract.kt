/*
 * Pairs the assistor screen's view and presenter; the presenter offers two page requests that each
 * take ac_id, uid and page p.
 */
package com.dorromex.yali.ui.user.index.activity.bargain.detail.assistor

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class AssistorContract {

    interface View : BaseView {

        /**
         * Receives pages from both kinds of request.
         */
        fun onFrontKanjiaAssistorSuccess(bean: AssistorListBean)
    }

    abstract class Presenter : BasePresent<AssistorContract.View>() {

        abstract fun frontZhuliAssistor(ac_id: String, uid: String, p: Int)

        abstract fun frontKanjiaAssistor(ac_id: String, uid: String, p: Int)
    }
}
