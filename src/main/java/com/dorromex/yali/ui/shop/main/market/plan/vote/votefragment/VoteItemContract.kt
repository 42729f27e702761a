/*
 * Defines the pairing between the vote-list fragment and its presenter. The fragment asks for a
 * page by status, for deletion or for a status change, and receives one callback per request.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.votefragment

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class VoteItemContract {

    interface View : IBaseView {
        fun onToupiaoDelSuccess(info: String)
        fun onToupiaoIndexSuccess(bean: VoteItemBean)
        fun onToupiaoSetStatusSuccess(info: String)
    }

    interface Presenter : IPresenter<View> {
        fun toupiaoDel(id: String)
        fun toupiaoIndex(status: String, p: Int)
        fun toupiaoSetStatus(id: String, status: String)
    }

}
