/*
 * Pairs the vote detail screen's callbacks with its presenter requests. Each presenter call that
 * succeeds reaches the view through its matching success method: ranking as a bean, the other two
 * as an info string.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.detail

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class VoteDetailContract {
    interface View : IBaseView {
        fun onToupiaoRankingSuccess(bean: VoteDetailBean)
        fun onToupiaoSetStatusSuccess(info: String)
        fun onToupiaoDelSuccess(info: String)
    }

    interface Presenter : IPresenter<View> {

        /**
         * p is a page number passed through unchanged.
         */
        fun toupiaoRanking(ac_id: String, p: Int)    //排名

        fun toupiaoSetStatus(id: String, status: String)

        fun toupiaoDel(id: String)

    }
}
