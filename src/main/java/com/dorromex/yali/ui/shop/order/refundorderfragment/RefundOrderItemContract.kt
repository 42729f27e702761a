/*
 * Pairs the after-sale presenter's requests with the view callbacks that receive their results.
 * Each of the twelve Present requests has a matching success callback on View. View also declares
 * onCancelOrderSuccess, which no request here pairs with.
 */
package com.dorromex.yali.ui.shop.order.refundorderfragment

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class RefundOrderItemContract {
    /**
     * The presenter is typed to this contract's View through BasePresent's type argument.
     */
    abstract class Present : BasePresent<View>() {
        abstract fun shopOrderRefundList(p: Int)
        abstract fun orderDelorder(order_id: String)
        abstract fun receipt(order_id: String)
        abstract fun orderPayRemind(order_id: String)
        abstract fun orderAddShip(order_id: String, delivery_name: String, delivery_sn: String, memo: String)
        abstract fun orderEvaluateRemind(order_id: String)
        abstract fun remindDelivery(order_id: String)
        /**
         * Deleting and cancelling use the record's rid, whereas orderRefund takes refund_id. The
         * bean carries both fields.
         */
        abstract fun shopOrderDelRefundOrder(rid: String)
        abstract fun orderRefundCancel(rid: String)
        abstract fun orderRefundExpressNum(express_name: String, invoice_no: String, rid: String)
        abstract fun orderExpressList()
        abstract fun orderRefund(refund_id: String, refund_status: String, seller_msg: String)
    }

    interface View : BaseView {
        fun onShopOrderListSuccess(bean: RefundOrderItemBean)
        fun onOrderDelorderSuccess(info: String)
        fun onReceiptSuccess(info: String)
        fun onOrderPayRemindSuccess(info: String)
        fun onOrderAddShipSuccess(info: String)
        fun onOrderEvaluateRemindSuccess(info: String)
        fun onRemindDeliverySuccess(info: String)
        fun onShopOrderDelRefundOrderSuccess(info: String)
        fun onOrderRefundCancelSuccess(info: String)
        fun onOrderRefundExpressNumSuccess(info: String)
        /**
         * This is the only callback that returns a list rather than a single info string.
         */
        fun onOrderExpressListSuccess(list: List<String>)
        fun onOrderRefundSuccess(info: String)
        fun onCancelOrderSuccess(info: String)
    }
}
