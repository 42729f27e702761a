/*
 * Pairs a presenter that requests one page of joined users for an activity id with a view
 * receiving the result.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail.list

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.index.activity.vote.detail.JoinUserBean

class JoinListContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun joinUsers(ac_id: String, p: Int)
    }

    interface View : BaseView {
        fun onJoinUsersSuccess(bean: JoinUserBean)
    }
}
