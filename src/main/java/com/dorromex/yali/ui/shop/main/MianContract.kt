/*
 * Pairs the main shop screen's presenter requests with the view callbacks that answer them. Four
 * requests take values read from a scanned code, and storeInfo takes none and fills the screen's
 * summary. View declares a success callback for each request, plus error callbacks for the two
 * member lookups.
 */
package com.dorromex.yali.ui.shop.main

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter
import com.dorromex.yali.ui.shop.main.memberlist.detail.MemberDetailBean
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum.timeconsumdetail.TimeConsumDetailBean

interface MianContract {
    interface Presenter : IPresenter<View> {
        fun memberinfo(uid: String)
        fun membercardinfo(id: String, uid: String)
        fun storeCoalistionInfo(ac_id: String, uid: String)
        fun storeInfo()
        fun storeCancelOrder(order_sn: String)
    }

    interface View : IBaseView {
        fun onMemberInfoSuccess(bean: MemberDetailBean)
        fun onMemberInfoError()

        fun onMembercardinfoSuccess(bean: TimeConsumDetailBean)

        fun onMembercardinfoError()
        fun onStoreCoalistionInfoSuccess(bean: CoalistionBean)

        /**
         * The fragment toasts info and opens the order detail for order_id.
         */
        fun onStoreCancelOrderSuccess(order_id: String, info: String)

        fun onStoreInfoSuccess(bean: MianBean)

    }
}
