/*
 * Defines the view/presenter pair for the order search result screen. The presenter issues order
 * actions and list queries. The view gets each outcome through a success callback that carries the
 * server message, express names or a page of orders.
 */
package com.dorromex.yali.ui.shop.order.searchresult

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.shop.order.orderfragment.OrderItemBean

class SearchResultContract {
    interface View : BaseView {
        fun onOrderAddShipSuccess(info: String)
        fun onOrderDelorderSuccess(info: String)
        fun onOrderEvaluateRemindSuccess(info: String)
        fun onOrderExpressListSuccess(list: List<String>)
        fun onOrderOrderListSuccess(bean: OrderItemBean)
        fun onOrderPayRemindSuccess(info: String)
        fun onOrderRefundSuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun orderAddShip(order_id: String, delivery_name: String, delivery_sn: String, memo: String)
        abstract fun orderDelorder(order_id: String)
        abstract fun orderEvaluateRemind(order_id: String)
        abstract fun orderExpressList()
        /**
         * The presenter sends order_sn under the keywords field, so it can hold any search text.
         */
        abstract fun orderOrderList(status: String, p: Int, order_sn: String)
        abstract fun orderPayRemind(order_id: String)
        abstract fun orderRefund(refund_id: String, refund_status: String, seller_msg: String)
    }
}
