/*
 * Pairs the participant screen's view and presenter. The presenter's zhuliAssistor requests page
 * p, and the view receives the parsed HelpMianUserDetailBean through onZhuliAssistorSuccess.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.mian.userdetail

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class HelpMianUserDetailContract {
    interface View : IBaseView {
        fun onZhuliAssistorSuccess(bean: HelpMianUserDetailBean)

    }

    interface Presenter : IPresenter<View> {
        fun zhuliAssistor(ac_id: String, uid: String, p: Int)

    }

}
