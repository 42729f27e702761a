/*
 * Sends the order-detail screen's server calls through OkGo, each a POST to a UrlUtils address
 * that carries the login token from LoginUtils plus the call's own form fields. Every request is
 * tagged with mView, so OkGo can cancel it by that tag. Replies come back through a JsonCallback
 * built on mContext, whose onSuccess hands the parsed BaseResponse to the view. A non-null
 * mContext is needed before any call, or the !! throws. Replies that arrive while mView is null
 * are dropped by the safe calls.
 */
package com.dorromex.yali.ui.shop.order.detail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class DetailPresenter: DetailContract.Presenter() {
    override fun orderExpressList() {
        // Only the token is sent, and the reply is parsed as a plain list of courier name strings.
        val request = OkGo.post<BaseResponse<MutableList<String>>>(UrlUtils.orderExpressList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
        request.execute(object :JsonCallback<BaseResponse<MutableList<String>>>(mContext!!,true){
            override fun onSuccess(response: BaseResponse<MutableList<String>>?) {

                // The view is called only when both the response and its data are non-null, so a
                // reply with no data changes nothing on screen.
                response?.data?.let {
                    mView?.onOrderExpressListSuccess(it)
                }
            }
        })
    }

    /**
     * Posts the order_id, and on success passes the reply's info text to the view's
     * onOrderEvaluateRemindSuccess.
     */
    override fun orderDelorder(order_id: String) {
        val request = OkGo.post<BaseResponse<Void>>(UrlUtils.orderDelorder)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
        request.execute(object :JsonCallback<BaseResponse<Void>>(mContext!!,true){
            override fun onSuccess(response: BaseResponse<Void>?) {
                mView?.onOrderEvaluateRemindSuccess(response!!.info)
            }
        })
    }

    /**
     * The three refund fields are posted as given, with no checks here. The reply's info goes to
     * onOrderEvaluateRemindSuccess, as in orderDelorder.
     */
    override fun orderRefund(refund_id:String,refund_status:String,seller_msg:String) {
        val request = OkGo.post<BaseResponse<Void>>(UrlUtils.orderRefund)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("refund_id", refund_id)
                .params("refund_status", refund_status)
                .params("seller_msg", seller_msg)
        request.execute(object :JsonCallback<BaseResponse<Void>>(mContext!!,true){
            override fun onSuccess(response: BaseResponse<Void>?) {
                mView?.onOrderEvaluateRemindSuccess(response!!.info)
            }
        })
    }

    override fun orderEvaluateRemind(order_id: String) {
        val request = OkGo.post<BaseResponse<Void>>(UrlUtils.orderEvaluateRemind)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
        request.execute(object :JsonCallback<BaseResponse<Void>>(mContext!!,true){
            override fun onSuccess(response: BaseResponse<Void>?) {
                mView?.onOrderEvaluateRemindSuccess(response!!.info)
            }
        })
    }

    /**
     * Same request shape as orderEvaluateRemind, but the reply text goes to
     * onOrderPayRemindSuccess.
     */
    override fun orderPayRemind(order_id: String) {
        val request = OkGo.post<BaseResponse<Void>>(UrlUtils.orderPayRemind)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
        request.execute(object :JsonCallback<BaseResponse<Void>>(mContext!!,true){
            override fun onSuccess(response: BaseResponse<Void>?) {
                mView?.onOrderPayRemindSuccess(response!!.info)
            }
        })
    }

    /**
     * Posts the shipment as four fields alongside the token; callers pass an empty memo when there
     * is none.
     */
    override fun orderAddShip(order_id: String, delivery_name: String, delivery_sn: String, memo: String) {
        val request = OkGo.post<BaseResponse<Void>>(UrlUtils.orderAddShip)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .params("delivery_name", delivery_name)
                .params("delivery_sn", delivery_sn)
                .params("memo", memo)
        request.execute(object :JsonCallback<BaseResponse<Void>>(mContext!!,true){
            override fun onSuccess(response: BaseResponse<Void>?) {
                mView?.onOrderAddShipSuccess(response!!.info)
            }
        })
    }

    /**
     * The reply body is parsed into a DetailBean and is forwarded only when present.
     */
    override fun orderOrderInfo(order_id:String) {
        val request = OkGo.post<BaseResponse<DetailBean>>(UrlUtils.orderOrderInfo)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
        request.execute(object :JsonCallback<BaseResponse<DetailBean>>(mContext!!,true){
            override fun onSuccess(response: BaseResponse<DetailBean>?) {

                response?.data?.let {
                    mView?.orderOrderInfoSuccess(it)
                }
            }
        })
    }
}
