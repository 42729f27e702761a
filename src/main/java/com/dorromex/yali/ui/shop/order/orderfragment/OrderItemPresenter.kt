/*
 * Sends order actions and queries to the server as OkGo POST requests and passes the parsed
 * results back to the attached view. Every request carries the token from LoginUtils.getToken(),
 * is tagged with mView, and is parsed by a JsonCallback built from mContext. Because of that,
 * mContext must be set before any method runs. Results are delivered through mView?, so a detached
 * view gets no callback.
 */
package com.dorromex.yali.ui.shop.order.orderfragment

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class OrderItemPresenter : OrderItemContract.Present(){



    /**
     * Posts order_id to the delete endpoint. On success, the server's info text goes to
     * onOrderEvaluateRemindSuccess, the same view callback used by the refund and
     * evaluate-reminder requests.
     */
    override fun orderDelorder(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderDelorder)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("order_id", order_id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
            override fun onSuccess(success: BaseResponse<Void>?) {
                mView?.onOrderEvaluateRemindSuccess(success!!.info)
            }
        })
    }


    /**
     * Sends a refund decision, forwarding refund_id, refund_status and seller_msg unchanged. The
     * result info reaches the view through onOrderEvaluateRemindSuccess.
     */
    override fun orderRefund(refund_id: String, refund_status: String, seller_msg: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderRefund)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("refund_id", refund_id)
            .params("refund_status", refund_status)
            .params("seller_msg", seller_msg)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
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
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
            override fun onSuccess(success: BaseResponse<Void>?) {
                mView?.onOrderEvaluateRemindSuccess(success!!.info)
            }
        })
    }

    /**
     * The pay reminder reports through onOrderAddShipSuccess, not the evaluate-reminder callback,
     * so the view handles its result together with shipping results.
     */
    override fun orderPayRemind(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderPayRemind)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("order_id", order_id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
            override fun onSuccess(success: BaseResponse<Void>?) {
                mView?.onOrderAddShipSuccess(success!!.info)
            }
        })
    }

    /**
     * Submits shipping details for order_id. delivery_name, delivery_sn and memo are posted
     * exactly as given, with no checks here.
     */
    override fun orderAddShip(order_id: String, delivery_name: String, delivery_sn: String, memo: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderAddShip)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("order_id", order_id)
            .params("delivery_name", delivery_name)
            .params("delivery_sn", delivery_sn)
            .params("memo", memo)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
            override fun onSuccess(success: BaseResponse<Void>?) {
                mView?.onOrderAddShipSuccess(success!!.info)
            }
        })
    }

    /**
     * Sends only the token. The view is called only when both the response and its data are
     * non-null, so a missing list produces no callback at all.
     */
    override fun orderExpressList() {
        OkGo.post<BaseResponse<List<String>>>(UrlUtils.orderExpressList)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .execute(object : JsonCallback<BaseResponse<List<String>>>(mContext!!,true){
            override fun onSuccess(success: BaseResponse<List<String>>?) {
                if (success  !=null ){
                    val data = success.data
                    if (data!=null)
                        mView?.onOrderExpressListSuccess(data)
                }
            }

        })
    }

    /**
     * Requests orders filtered by status, with p sent as given. A null response or null data is
     * dropped without notifying the view.
     */
    override fun orderOrderList(status: String, p: Int) {
        OkGo.post<BaseResponse<OrderItemBean>>(UrlUtils.orderOrderList)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("status", status)
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<OrderItemBean>>(mContext!!,true){
            override fun onSuccess(success: BaseResponse<OrderItemBean>?) {
                if (success !=null){
                    val data = success.data
                    if (data!=null)
                        mView?.onOrderOrderListSuccess(data)
                }
            }

            // Only this request overrides onError. The base JsonCallback handling runs first, and
            // then the view is told of the failure.
            override fun onError(response: Response<BaseResponse<OrderItemBean>>?) {
                super.onError(response)
                mView?.onError()
            }
        })
    }

}
