/*
 * Every presenter call is answered by its matching on…Success. The two list calls pass parsed
 * data, and the five actions pass the server's info message. Failures go to IBaseView.onFail.
 */
package com.dorromex.yali.ui.shop.main.todayorder

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter
import com.dorromex.yali.ui.shop.order.orderfragment.OrderItemBean

/**
 * Today's orders: the order list of the orders tab, with the same row actions.
 */
interface TodayOrderContract {
    interface View : IBaseView {
        fun onOrderOrderListSuccess(bean: OrderItemBean)
        fun onOrderExpressListSuccess(list: MutableList<String>)
        fun onOrderAddShipSuccess(info: String)
        fun onOrderPayRemindSuccess(info: String)
        fun onOrderEvaluateRemindSuccess(info: String)
        fun onOrderDelorderSuccess(info: String)
        fun onOrderRefundSuccess(info: String)
    }

    interface Presenter : IPresenter<View> {
        /**
         * status and p are sent as the form fields of the same names.
         */
        fun orderOrderList(status: String, p: Int)
        fun orderExpressList()
        fun orderAddShip(order_id: String, delivery_name: String, delivery_sn: String, memo: String)
        fun orderPayRemind(order_id: String)
        fun orderEvaluateRemind(order_id: String)
        fun orderDelorder(order_id: String)
        fun orderRefund(refund_id: String, refund_status: String, seller_msg: String)
    }
}
