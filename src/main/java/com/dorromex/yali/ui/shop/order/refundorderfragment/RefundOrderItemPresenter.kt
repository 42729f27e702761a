/*
 * Sends order and refund actions for the refund order list to the server and hands the results
 * back to the view. Each method builds an OkGo POST to a UrlUtils endpoint, adds the login token
 * from LoginUtils plus its own form fields, and tags the request with mView so the requests can be
 * cancelled by that tag. JsonCallback parses each reply into a BaseResponse. Action calls pass
 * only the response info string to a view callback, while the two list calls pass the parsed data.
 * Every call reads mContext with !!, so a context must be attached before any method runs or it
 * throws.
 */
package com.dorromex.yali.ui.shop.order.refundorderfragment

import android.content.Context

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class RefundOrderItemPresenter : RefundOrderItemContract.Present() {
    /**
     * 商家订单售后单 删除订单
     */
    override fun orderDelorder(order_id: String) {
        // Deletes the order by order_id; the form carries only the token and order_id.
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderDelorder)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    // success!! throws if the callback gets a null response. The result goes to
                    // onOrderEvaluateRemindSuccess, the same view callback that orderRefund and
                    // orderEvaluateRemind use, so the view cannot tell these three apart by
                    // callback alone.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onOrderEvaluateRemindSuccess(success!!.info)
                    }
                })
    }

    /**
     * 退款单操作（商家）
     */
    override fun orderRefund(refund_id: String, refund_status: String, seller_msg: String) {
        // Sends the seller's action on a refund; refund_status and seller_msg are passed to the
        // server as given, with no check on their values here.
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
        // Posts only the token and order_id to the orderEvaluateRemind endpoint.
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
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true) {
                    // The result goes to onOrderAddShipSuccess, which orderAddShip also uses, so
                    // one view handler serves both requests.
                    override fun onSuccess(t: BaseResponse<Void>?) {
                        mView?.onOrderAddShipSuccess(t!!.info)
                    }
                })
    }

    override fun orderAddShip(order_id: String, delivery_name: String, delivery_sn: String, memo: String) {
        // Posts the shipping details; delivery_name, delivery_sn and memo are sent as given, with
        // no checks on them here.
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderAddShip)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .params("delivery_name", delivery_name)
                .params("delivery_sn", delivery_sn)
                .params("memo", memo)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true) {
                    override fun onSuccess(t: BaseResponse<Void>?) {
                        mView?.onOrderAddShipSuccess(t!!.info)
                    }
                })
    }

    override fun orderExpressList() {
        // This is one of the two calls that send no field but the token; the reply body is parsed
        // as a list of strings.
        OkGo.post<BaseResponse<List<String>>>(UrlUtils.orderExpressList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<List<String>>>(mContext!!,true) {
                    override fun onSuccess(t: BaseResponse<List<String>>?) {
                        // The nested apply calls skip the view when the response or its data is
                        // null, so an empty reply gives no callback at all. An empty but non-null
                        // list is still delivered.
                        t?.apply {
                            data?.apply {
                                mView?.onOrderExpressListSuccess(this)
                            }
                        }
                    }
                })
    }

    /**
     * 商家订单售后单  退款列表
     */
    override fun shopOrderRefundList(p: Int) {
        // Fetches the refund list, sending p unchanged as the p field.
        OkGo.post<BaseResponse<RefundOrderItemBean>>(UrlUtils.shopOrderRefundList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<RefundOrderItemBean>>(mContext!!, true) {
                    // Uses the same null guards as orderExpressList, so onShopOrderListSuccess
                    // fires only when a RefundOrderItemBean was parsed.
                    override fun onSuccess(success: BaseResponse<RefundOrderItemBean>?) {
                        success?.apply {
                            data?.apply {
                                mView?.onShopOrderListSuccess(this)
                            }
                        }
                    }
                })
    }

    override fun receipt(order_id: String) {
        // Posts order_id to the receipt endpoint and reports the info string through
        // onReceiptSuccess.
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

    override fun remindDelivery(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.remindDelivery)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {

                        mView?.onRemindDeliverySuccess(success!!.info)
                    }
                })
    }

    /**
     * 订单退款单撤销
     */
    override fun orderRefundCancel(rid: String) {
        // This call and the two after it identify the refund by rid instead of order_id.
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderRefundCancel)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("rid", rid)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onOrderRefundCancelSuccess(success!!.info)
                    }
                })
    }

    override fun shopOrderDelRefundOrder(rid: String) {
        // Posts rid to shopOrderDelRefundOrder and reports the result through its own view
        // callback.
        OkGo.post<BaseResponse<Void>>(UrlUtils.shopOrderDelRefundOrder)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("rid", rid)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onShopOrderDelRefundOrderSuccess(success!!.info)
                    }
                })
    }

    override fun orderRefundExpressNum(express_name: String, invoice_no: String, rid: String) {
        // rid is added before express_name and invoice_no, unlike the parameter order. The form
        // field names, not their order, tell the server which value is which.
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderRefundExpressNum)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("rid", rid)
                .params("express_name", express_name)
                .params("invoice_no",invoice_no)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onOrderRefundExpressNumSuccess(success!!.info)
                    }
                })
    }

}
