/*
 * Pairs the three presenter requests for an activity (a page of users, a status change and a
 * deletion) with the View callback that each one triggers on success.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.mian

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class HelpMainDetailContract {
    interface Presenter : IPresenter<View> {

        fun zhuliActUsers(ac_id: String,  p: Int)

        fun zhuliSetStatus(id: String,  status : String)

        fun zhuliDel(id: String)

    }

    interface View : IBaseView {

        fun onZhuliActUsersSuccess(bean:HelpMainDetailBean)

        fun onZhuliSetStatusSuccess(info : String)

        fun onZhuliDelSuccess(info : String)
    }
}
