/*
 * Pairs the order-list presenter with its view. Each abstract Present action takes an order id, or
 * a status and a page number. On success, the presenter reports back through the matching View
 * callback with the server's info message or the parsed page.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserOrderItemContract {

    abstract class Present: BasePresent<View>() {
        abstract fun receipt(order_id: String)


        abstract fun remindDelivery(order_id: String)


        abstract fun cancelOrder(order_id: String)

        abstract fun orderRefundCancel(order_id: String)

        abstract fun delOrder(order_id: String)

        /**
         * p is the page number, sent to the server together with the status filter.
         */
        abstract fun orderList(status:String, p:Int)
    }

    interface View : BaseView {


        fun onReceiptSuccess(info: String)


        fun onRemindDeliverySuccess(info: String)


        fun onCancelOrderSuccess(info: String)

        fun onOrderRefundCancelSuccess(info: String)

        fun onDelOrderSuccess(info: String)

        fun onOrderListSuccess(bean: UserOrderItemBean)
    }
}
