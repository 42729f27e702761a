/*
 * Sends each order request for the search result screen as an OkGo form POST to a UrlUtils
 * endpoint, with the stored login token, and hands the decoded BaseResponse to the attached view.
 * Every request is tagged with the view object and built with mContext, so the presenter must be
 * attached to both before any method is called. Action requests pass the response's info message
 * to a view callback. List requests pass the data payload and make no callback when it is null.
 */
package com.dorromex.yali.ui.shop.order.searchresult

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.order.orderfragment.OrderItemBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class SearchResultPresenter : SearchResultContract.Presenter() {
    override fun orderDelorder(order_id: String) {
        // Tagging with mView lets OkGo cancel every pending request of this screen by that tag,
        // and mContext!! throws if no context is attached yet.
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderDelorder)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onOrderEvaluateRemindSuccess(success!!.info)
                    }
                })
    }

    override fun orderRefund(refund_id: String, refund_status: String, seller_msg: String) {
        // The refund fields are posted exactly as given, with no check of refund_status or
        // seller_msg, so empty strings go out as empty fields.
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderRefund)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("refund_id", refund_id)
                .params("refund_status", refund_status)
                .params("seller_msg", seller_msg)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onOrderEvaluateRemindSuccess(success!!.info)
                    }
                })
    }

    override fun orderEvaluateRemind(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderEvaluateRemind)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onOrderEvaluateRemindSuccess(success!!.info)
                    }
                })
    }

    override fun orderPayRemind(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderPayRemind)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onOrderAddShipSuccess(success!!.info)
                    }
                })
    }

    override fun orderAddShip(order_id: String, delivery_name: String, delivery_sn: String, memo: String) {
        // All four shipping fields are forwarded unchanged, and memo is sent even when it is
        // empty.
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderAddShip)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .params("delivery_name", delivery_name)
                .params("delivery_sn", delivery_sn)
                .params("memo", memo)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onOrderAddShipSuccess(success!!.info)
                    }
                })
    }

    override fun orderExpressList() {
        // The request carries only the token, and a null data field means the view gets no
        // callback at all.
        OkGo.post<BaseResponse<List<String>>>(UrlUtils.orderExpressList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<List<String>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<String>>?) {
                        success?.data?.let { mView?.onOrderExpressListSuccess(it) }
                    }
                })
    }

    override fun orderOrderList(status: String, p: Int, order_sn: String) {
        // The search text travels as keywords rather than order_sn, and status and p are sent
        // unchanged; for example orderOrderList("1", 2, "A100") posts status=1, p=2, keywords=A100
        // along with the token.
        OkGo.post<BaseResponse<OrderItemBean>>(UrlUtils.orderOrderList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("status", status)
                .params("p", p)
                .params("keywords", order_sn)
                .execute(object : JsonCallback<BaseResponse<OrderItemBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<OrderItemBean>?) {
                        // data is the whole OrderItemBean, so a null payload skips the view
                        // callback and the view sees no change for that query.
                        success?.data?.let { mView?.onOrderOrderListSuccess(it) }
                    }
                })
    }
}
