/*
 * Pairs view and presenter for bargain user detail: the presenter's kanjiaAssistor call ends in
 * the view's onKanjiaAssistorSuccess.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.detail.bargaindetail

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class BargainUserDetailContract {

    interface View : IBaseView {
        fun onKanjiaAssistorSuccess(bean: BargainUserDetailBean)
    }

    interface Presenter : IPresenter<View> {
        fun kanjiaAssistor(ac_id: String, uid: String,p: Int)
    }
}
