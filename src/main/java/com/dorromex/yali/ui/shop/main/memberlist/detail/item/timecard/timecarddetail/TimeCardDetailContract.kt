/*
 * Pairs the usage-log screen with its presenter: the presenter fetches one page for a card and
 * member, and the view receives the parsed result.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard.timecarddetail

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

interface TimeCardDetailContract {
    interface View : IBaseView {
        fun onGetOneLogSuccess(bean: TimeCardDetailBean)
    }

    interface Presenter : IPresenter<View> {
        fun getOneLog(card_id: String,uid: String,p: Int)

    }
}
