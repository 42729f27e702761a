/*
 * Sends each refund-list action to the server as an OkGo POST carrying the stored login token plus
 * that action's own parameters, then hands the result back to the attached view. Every request is
 * tagged with mView, so OkGo can cancel them together by that tag. mContext must be set before any
 * call, because it is force-unwrapped when each callback is built, which throws if it is null. The
 * list and express-name requests pass decoded data on, while the five action requests pass only
 * the response's info message.
 */
package com.dorromex.yali.ui.user.mine.order.refundorderfragment

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class UserRefundOrderItemPresenter : UserRefundOrderItemContract.Present() {

    override fun orderExpressList() {
        OkGo.post<String>(UrlUtils.userRderRefundExpressList).tag(mView)
            .params("token", LoginUtils.token)
            .execute(object : JsonCallback<BaseResponse<List<String>>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<List<String>>?) {
                    // A null response or null data skips the callback entirely, but an empty list
                    // is still delivered.
                    success?.data?.let { mView?.onOrderExpressListSuccess(it) }
                }
            })
    }

    /**
     * p is sent unchanged as the "p" parameter, and the whole decoded bean, with its count and
     * result list, goes to onOrderListSuccess.
     */
    override fun orderRefundList(p: Int) {
        OkGo.post<String>(UrlUtils.orderRefundList).tag(mView)
            .params("token", LoginUtils.token)
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<UserRefundOrderItemBean>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<UserRefundOrderItemBean>?) {
                    success?.data?.let { mView?.onOrderListSuccess(it) }
                }

                // Only this request overrides onError. The base handling runs first, and then the
                // view is told through onError, so a failed list load reaches the screen. Failures
                // of the other requests are handled by JsonCallback alone.
                override fun onError(response: Response<BaseResponse<UserRefundOrderItemBean>>?) {
                    super.onError(response)
                    mView?.onError()
                }
            })
    }

    override fun receipt(order_id: String) {
        OkGo.post<String>(UrlUtils.receipt).tag(mView)
            .params("token", LoginUtils.token)
            .params("order_id", order_id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                // BaseResponse<Void> carries no data, so only its info string is forwarded to the
                // view.
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mView?.onReceiptSuccess(success!!.info)
                }
            })
    }

    override fun remindDelivery(order_id: String) {
        OkGo.post<String>(UrlUtils.remindDelivery).tag(mView)
            .params("token", LoginUtils.token)
            .params("order_id", order_id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mView?.onRemindDeliverySuccess(success!!.info)
                }
            })
    }

    /**
     * rid identifies a refund record, the same field as ResultBean.rid, while receipt and
     * remindDelivery send order_id instead.
     */
    override fun orderRefundCancel(rid: String) {
        OkGo.post<String>(UrlUtils.orderRefundCancel).tag(mView)
            .params("token", LoginUtils.token)
            .params("rid", rid)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mView?.onOrderRefundCancelSuccess(success!!.info)
                }
            })
    }

    override fun orderDelRefundOrder(rid: String) {
        OkGo.post<String>(UrlUtils.orderDelRefundOrder).tag(mView)
            .params("token", LoginUtils.token)
            .params("rid", rid)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mView?.onOrderDelRefundOrderSuccess(success!!.info)
                }
            })
    }

    override fun orderRefundExpressNum(express_name: String, invoice_no: String, rid: String) {
        // Sends rid, express_name and invoice_no as named form parameters, so their order in the
        // request does not depend on the order of the method's arguments.
        OkGo.post<String>(UrlUtils.orderRefundExpressNum).tag(mView)
            .params("token", LoginUtils.token)
            .params("rid", rid)
            .params("express_name", express_name)
            .params("invoice_no", invoice_no)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mView?.onOrderRefundExpressNumSuccess(success!!.info)
                }
            })
    }
}
