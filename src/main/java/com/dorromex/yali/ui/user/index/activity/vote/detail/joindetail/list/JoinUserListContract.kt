/*
 * Defines the contract between the participant list screen and its presenter: the presenter
 * fetches one page of frontToupiaoAssistor results by ac_id, uid and page, and the view receives
 * each parsed page.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail.joindetail.list

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorListBean

class JoinUserListContract {
    interface View : BaseView {
        fun onFrontToupiaoAssistorSuccess(bean: HelpAssistorListBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun frontToupiaoAssistor(
            ac_id: String,
            uid: String,
            page: Int
        )
    }
}
