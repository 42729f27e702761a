/*
 * Sends each order action to its own endpoint with OkGo and passes the server's info text, or the
 * parsed order list, back to the attached view. Every request carries the login token and is
 * tagged with mView, so OkGo can cancel them by that tag. Each callback is built from mContext!!,
 * so mContext must be set before any of these methods is called. Only onSuccess is overridden, so
 * failure handling is left to JsonCallback.
 */
package com.dorromex.yali.ui.user.mine.order.searchresult

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.mine.order.orderfragment.UserOrderItemBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserSearchResultPresenter: UserSearchResultContract.Presenter() {

    /**
     * Posts order_id to the receipt endpoint; on success the view gets the response's info text
     * through onReceiptSuccess.
     */
    override fun receipt(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.receipt)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onReceiptSuccess(success!!.info)
                    }
                })
    }

    /**
     * Same request shape as receipt, aimed at the remind-delivery endpoint, with
     * onRemindDeliverySuccess as the view callback.
     */
    override fun remindDelivery(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.remindDelivery)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onRemindDeliverySuccess(success!!.info)
                    }
                })
    }

    /**
     * Posts order_id to the cancel endpoint and reports the server's info text to the view.
     */
    override fun cancelOrder(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.cancelOrder)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onCancelOrderSuccess(success!!.info)
                    }
                })
    }

    /**
     * Unlike the other actions, the id passed in is sent under the rid parameter instead of
     * order_id.
     */
    override fun orderRefundCancel(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderRefundCancel)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("rid", order_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onOrderRefundCancelSuccess(success!!.info)
                    }
                })
    }

    /**
     * Posts order_id to the delete endpoint; the view is told through onDelOrderSuccess with the
     * returned info text.
     */
    override fun delOrder(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.delOrder)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onDelOrderSuccess(success!!.info)
                    }
                })
    }

    /**
     * Filters by status and page p and sends order_sn as keywords, so a search for one order
     * number still goes through the general list endpoint.
     */
    override fun orderList(status: String, p:Int, order_sn: String) {
        OkGo.post<BaseResponse<UserOrderItemBean>>(UrlUtils.orderList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("status", status)
                .params("p", p)
                .params("keywords", order_sn)
                .execute(object : JsonCallback<BaseResponse<UserOrderItemBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<UserOrderItemBean>?) {
                        // A null response or a response without data skips the view call, so the
                        // view receives nothing for an empty result.
                        if (success?.data != null) {
                            mView?.onOrderListSuccess(success!!.data!!)
                        }
                    }
                })
    }

}
