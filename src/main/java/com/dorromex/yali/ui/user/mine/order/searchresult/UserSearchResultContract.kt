/*
 * Defines the roles for the order search result screen: a View that receives a parsed order list
 * or the server's info text after each order action, and an abstract Presenter tied to that View
 * through BasePresent that issues the matching requests.
 */
package com.dorromex.yali.ui.user.mine.order.searchresult

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.mine.order.orderfragment.UserOrderItemBean

class UserSearchResultContract {
    //view 通知页面更新UI
    interface View: BaseView {
        fun onOrderListSuccess(bean: UserOrderItemBean)
        fun onDelOrderSuccess(info: String)

        fun onOrderRefundCancelSuccess(info: String)

        fun onCancelOrderSuccess(info: String)

        fun onRemindDeliverySuccess(info: String)

        fun onReceiptSuccess(info: String)

    }
    //presenter 逻辑处理
    abstract class Presenter: BasePresent<View>(){
        /**
         * order_sn goes out as the search keywords, next to the status filter and the page number
         * p.
         */
        abstract fun orderList(status: String, p: Int, order_sn: String)

        abstract fun delOrder(order_id: String)

        abstract fun orderRefundCancel(order_id: String)

        abstract fun cancelOrder(order_id: String)

        abstract fun remindDelivery(order_id: String)

        abstract fun receipt(order_id: String)
    }
}
