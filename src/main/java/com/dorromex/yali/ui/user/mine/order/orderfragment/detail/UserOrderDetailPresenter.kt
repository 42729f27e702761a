/*
 * Sends one order's actions to the server as OkGo form POSTs and reports each success back to the
 * view. Every request carries the login token from LoginUtils and is tagged with mView, so OkGo
 * can cancel it by that tag. mContext must be set before any method is called, because it is
 * force-unwrapped when each callback is built. The detail request hands parsed data to the view.
 * Every other method hands over only the server's info message.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.detail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserOrderDetailPresenter : UserOrderDetailContract.Presenter() {
    /**
     * 订单详情
     */
    override fun orderInfo(order_id: String) {
        // The order id is the only per-call input. The token is read from LoginUtils when the
        // request is built, so a logout between calls sends whatever token is current.
        OkGo.post<BaseResponse<UserOrderDetailBean>>(UrlUtils.orderInfo)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<UserOrderDetailBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<UserOrderDetailBean>?) {
                        // An empty body or a missing data object ends here silently: the view is
                        // not notified, so any loading state it shows must be cleared by
                        // JsonCallback.
                        val data = response?.data
                        if (data != null) {
                            mView?.onOrderInfoSuccess(data)
                        }
                    }
                })
    }

    /**
     * 删除订单
     */
    override fun delOrder(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.delOrder)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mView?.onDelOrderSuccess(response!!.info)
                    }
                })
    }

    /**
     * 取消退款
     */
    override fun orderRefundCancel(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderRefundCancel)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("rid", order_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mView?.onOrderRefundCancelSuccess(response!!.info)
                    }
                })
    }

    /**
     * 取消订单
     */
    override fun cancelOrder(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.cancelOrder)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mView?.onCancelOrderSuccess(response!!.info)
                    }
                })
    }

    /**
     * 提醒发货
     */
    override fun remindDelivery(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.remindDelivery)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mView?.onRemindDeliverySuccess(response!!.info)
                    }
                })
    }

    /**
     * 延长收货时间
     */
    override fun orderSetCancelDate(order_id: String, type: String, num: String, consume_time: String) {
        // type, num and consume_time are passed through unchanged as form fields. No validation or
        // conversion happens here.
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderSetCancelDate)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("order_id", order_id)
                .params("type", type)
                .params("num", num)
                .params("consume_time", consume_time)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        // type is echoed back to the view so it can tell which kind of extension
                        // succeeded without keeping its own state.
                        mView?.onOrderSetCancelDateSuccess(response!!.info, type)
                    }
                })
    }

    /**
     * 确认收货
     */
    override fun receipt(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.receipt)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mView?.onReceiptSuccess(response!!.info)
                    }
                })
    }


}
