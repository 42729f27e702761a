/*
 * Pairs the join-detail presenter's three requests with the view callbacks that receive their
 * results. JoinDetailActivity implements View, and JoinDetailPresenter is created as its
 * Presenter.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail.joindetail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorListBean

class JoinDetailContract {

    abstract class Presenter : BasePresent<View>() {
        abstract fun vote(uid: String, ac_id:String)

        abstract fun joinInfo(uid: String, ac_id:String)

        /**
         * Takes ac_id before uid, the reverse of the order in the two calls above.
         */
        abstract fun frontToupiaoAssistor(ac_id: String, uid: String, page: Int)
    }

    interface View : BaseView {
        fun onJoinInfoSuccess(bean: JoinDetailBean)

        fun onVoteSuccess(info: String)

        fun onFrontToupiaoAssistorSuccess(bean: HelpAssistorListBean)
    }
}
