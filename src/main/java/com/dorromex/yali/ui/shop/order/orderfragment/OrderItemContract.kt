/*
 * Declares the view callbacks and the abstract presenter for the shop order list screen. Each
 * presenter request has a matching view callback: the list request yields an OrderItemBean,
 * express companies yield strings, and each order action reports back with a server info message.
 */
package com.dorromex.yali.ui.shop.order.orderfragment

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class OrderItemContract {
    interface View : BaseView {
        fun onOrderExpressListSuccess(list: List<String>)
        fun onOrderOrderListSuccess(bean: OrderItemBean)
        fun onOrderAddShipSuccess(info: String)
        fun onOrderEvaluateRemindSuccess(info: String)
        fun onOrderPayRemindSuccess(info: String)
        fun onOrderDelorderSuccess(info: String)
        fun onOrderRefundSuccess(info: String)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun orderExpressList()
        /**
         * p is the page number of the list for the given status filter.
         */
        abstract fun orderOrderList(status: String, p: Int)
        abstract fun orderAddShip(order_id: String, delivery_name: String, delivery_sn: String, memo: String)
        abstract fun orderEvaluateRemind(order_id: String)
        abstract fun orderPayRemind(order_id: String)
        abstract fun orderDelorder(order_id: String)
        abstract fun orderRefund(refund_id: String, refund_status: String, seller_msg: String)
    }

}
