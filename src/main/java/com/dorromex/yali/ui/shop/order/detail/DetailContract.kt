/*
 * Pairs a presenter with a view for the order detail screen, where each Presenter request has a
 * matching View callback. For example, orderOrderInfo delivers a DetailBean to
 * orderOrderInfoSuccess, and orderExpressList delivers a list of strings to
 * onOrderExpressListSuccess.
 */
package com.dorromex.yali.ui.shop.order.detail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class DetailContract {
    /**
     * The screen implements these callbacks, and all of them except the detail and express-list
     * results carry a single info string.
     */
    interface View : BaseView {
        fun orderOrderInfoSuccess(bean: DetailBean)
        fun onOrderExpressListSuccess(list: List<String>)
        fun onOrderAddShipSuccess(info: String)
        fun onOrderPayRemindSuccess(info: String)
        fun onOrderEvaluateRemindSuccess(info: String)
        fun onOrderRefundSuccess(info: String)
        fun onOrderDelorderSuccess(info: String)
    }

    /**
     * Bound to a View through BasePresent, and orderRefund is the only request keyed by a refund
     * id rather than an order id.
     */
    abstract class Presenter : BasePresent<View>() {
        /**
         * 卖家取消订单
         */
        abstract fun orderDelorder(order_id: String)

        /**
         * 卖家退款处理，同意OR拒绝
         */
        abstract fun orderRefund(refund_id: String, refund_status: String, seller_msg: String)

        /**
         * 提醒评价
         */
        abstract fun orderEvaluateRemind(order_id: String)

        /**
         * 提醒付款
         */
        abstract fun orderPayRemind(order_id: String)

        /**
         * 订单详情
         */
        abstract fun orderOrderInfo(order_id: String)

        /**
         * 发货
         */
        abstract fun orderAddShip(order_id: String, delivery_name: String, delivery_sn: String, memo: String)

        /**
         * 获取物流公司
         */
        abstract fun orderExpressList()
    }
}
