/*
 * Defines the pairing between the user-detail screen and its presenter. The presenter sends
 * toupiaoAsistor and the view receives the parsed bean.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.detail.userdetail

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class VoteUserDetailContract {

    interface View : IBaseView {
        fun onToupiaoAsistorSuccess(bean: VoteUserDetailBean)
    }

    interface Presenter : IPresenter<View> {
        fun toupiaoAsistor(ac_id: String, uid: String, p: Int)
    }

}
