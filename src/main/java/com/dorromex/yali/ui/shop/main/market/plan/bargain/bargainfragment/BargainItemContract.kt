/*
 * Pairs the presenter requests with the view callbacks that report their success. The requests
 * list items by status and page, change an item's status, and delete an item.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.bargainfragment

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class BargainItemContract {
    interface Presenter : IPresenter<View> {

        fun kanjiaIndex(status: String,p:Int)

        fun kanjiaSetStatus(id:String,status:String)

        fun kanjiaDel(id: String)

    }

    interface View : IBaseView {

        fun onKanjiaIndexSuccess(bean: BargainItemBean)
        fun onKanjiaSetStatusSuccess(info: String)
        fun onKanjiaDelSuccess(info: String)
    }
}
