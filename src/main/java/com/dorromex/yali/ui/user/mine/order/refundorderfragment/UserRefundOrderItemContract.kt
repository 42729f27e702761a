/*
 * Pairs a presenter and a view for the refund-order list screen. The presenter declares one
 * request per user action, either loading the list with p or acting on an order_id or a refund
 * rid. The view declares one success callback per request, which takes the decoded list, the bean
 * or the server's message.
 */
package com.dorromex.yali.ui.user.mine.order.refundorderfragment

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserRefundOrderItemContract {
    abstract class Present : BasePresent<View>() {
        abstract fun orderExpressList()
        abstract fun orderRefundList(p: Int)
        abstract fun receipt(order_id: String)
        abstract fun remindDelivery(order_id: String)
        abstract fun orderRefundCancel(rid: String)
        abstract fun orderDelRefundOrder(rid: String)
        abstract fun orderRefundExpressNum(express_name: String,invoice_no: String,rid: String)
    }

    interface View : BaseView {
        fun onOrderListSuccess(bean: UserRefundOrderItemBean)
        fun onOrderExpressListSuccess(list: List<String>)
        fun onReceiptSuccess(info: String)
        fun onRemindDeliverySuccess(info: String)
        fun onOrderRefundCancelSuccess(info: String)
        fun onOrderDelRefundOrderSuccess(info: String)
        fun onOrderRefundExpressNumSuccess(info: String)
    }
}
