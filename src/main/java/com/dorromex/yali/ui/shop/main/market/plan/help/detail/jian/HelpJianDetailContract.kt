/*
 * Pairs a View that receives one detail bean or an info string with a Presenter whose three
 * requests each answer through one of those callbacks.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.jian

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class HelpJianDetailContract {
    interface View : IBaseView {
        fun onZhuliActUsersSuccess(bean: HelpJianDetailBean)
        fun onZhuliDelSuccess(info: String)
        fun onZhuliSetStatusSuccess(info: String)
    }

    interface Presenter : IPresenter<View> {
        fun zhuliActUsers(ac_id: String, p: Int)
        fun zhuliSetStatus(id: String, status: String)
        fun zhuliDel(id: String)
    }
}
