/*
 * Pairs the order-detail screen's callbacks with the actions that produce them. Each abstract
 * Presenter method takes an order id, and the View method with the matching purpose reports its
 * success with an info string. The Presenter is bound to this View type through BasePresent.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.detail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserOrderDetailContract {

    interface View : BaseView {

        /**
         * 根据ID获取订单详情
         */
        fun onOrderInfoSuccess(bean: UserOrderDetailBean)

        /**
         * 取消订单成功
         */
        fun onCancelOrderSuccess(info: String)

        /**
         * 删除订单成功
         */
        fun onDelOrderSuccess(info: String)

        /**
         * 提醒发货成功
         */
        fun onRemindDeliverySuccess(info: String)

        /**
         * 确认收货成功
         */
        fun onReceiptSuccess(info: String)
        /**
         * 预约服务提交成功
         */
        fun onOrderSetCancelDateSuccess(info:String,type:String)

        /**
         * Success callback for orderRefundCancel; unlike the others it has no doc comment.
         */
        fun onOrderRefundCancelSuccess(info: String)
    }

    /**
     * Subclasses supply the requests; each method here has a counterpart success callback in View.
     */
    abstract class Presenter : BasePresent<View>() {

        /**
         * 根据ID获取订单详情
         */
        abstract fun orderInfo(order_id: String)

        /**
         * 取消订单
         */
        abstract fun cancelOrder(order_id: String)

        /**
         * 删除订单
         */
        abstract fun delOrder(order_id: String)

        /**
         * 提醒发货
         */
        abstract fun remindDelivery(order_id: String)

        /**
         * 确认收货
         */
        abstract fun receipt(order_id: String)

        /**
         * 预约服务
         */
        abstract fun orderSetCancelDate(order_id: String, type: String, num: String, consume_time: String)

        /**
         * Cancels a refund on the given order; its View counterpart is onOrderRefundCancelSuccess.
         */
        abstract fun orderRefundCancel(order_id: String)
    }

}
