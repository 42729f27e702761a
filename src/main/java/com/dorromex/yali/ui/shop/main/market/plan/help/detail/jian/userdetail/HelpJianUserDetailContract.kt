/*
 * Pairs the request and its callback: the presenter's zhuliAssistor call ends, on success, in
 * onZhuliAssistorSuccess with the parsed bean.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.jian.userdetail

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class HelpJianUserDetailContract {

    interface View : IBaseView {
        fun onZhuliAssistorSuccess(bean: HelpJianUserDetailBean)
    }

    interface Presenter : IPresenter<View> {
        fun zhuliAssistor(ac_id: String, uid: String, p: Int)
    }
}
