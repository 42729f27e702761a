/*
 * Pairs the bargain detail screen's view callbacks with the presenter requests that trigger them,
 * one success callback per request.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.detail

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class BargainDetailContract  {
    interface View : IBaseView {
        fun onKanjiaActUsersSuccess(bean: BargainDetailBean)
        fun onKanjiaSetStatusSuccess(info: String)
        fun onKanjiaDelSuccess(info: String)
    }

    interface Presenter : IPresenter<View> {
        /**
         * p is the page number, sent to the server unchanged as the "p" parameter.
         */
        fun kanjiaActUsers(ac_id: String, p: Int)
        fun kanjiaSetStatus(id: String, status: String)
        fun kanjiaDel(id: String)
    }
}
