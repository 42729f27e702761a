/*
 * Pairs the campaign-list view and presenter. zhuliIndex loads page p for a status and returns a
 * HelpItemBean, while zhuliSetStatus and zhuliDel act on one campaign id and report a result
 * string.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.helpfragment

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class HelpItemContract {
    interface View : IBaseView {

        fun onZhuliSetStatusSuccess(info: String)
        fun onZhuliIndexSuccess(bean: HelpItemBean)
        fun onZhuliDelSuccess(info: String)
    }

    interface Presenter : IPresenter<View> {

        fun zhuliSetStatus(id: String, status: String)
        fun zhuliIndex(status: String, p: Int)
        fun zhuliDel(id: String)

    }

}
