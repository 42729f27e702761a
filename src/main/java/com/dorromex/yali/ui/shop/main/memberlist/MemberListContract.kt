/*
 * Declares the member list screen's callbacks and requests. The activity calls getDataList with
 * the search text and a page number that starts at 1, and the result of storeCancelOrder returns
 * through onStoreCancelOrderSuccess as an order id.
 */
package com.dorromex.yali.ui.shop.main.memberlist

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter
import com.dorromex.yali.ui.main.memberrecharge.MemberBean

interface MemberListContract {
    interface View : IBaseView {
        fun onDataListSuccess(bean: MemberBean)

        fun onStoreCancelOrderSuccess(order_id: String)
    }

    interface Presenter : IPresenter<View> {

        /**
         * 会员列表
         */
        fun getDataList(keywords: String, p: Int)

        /**
         * 店铺取消订单
         */
        fun storeCancelOrder(order_sn: String)

    }
}
