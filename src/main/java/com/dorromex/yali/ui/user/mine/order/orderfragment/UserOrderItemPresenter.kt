/*
 * Sends the order actions as OkGo POST requests, each carrying the login token and an id and
 * tagged with the view. Every callback hands the response's info or data to the view only while
 * mView is non-null. A context must be attached before any action is called, because each request
 * dereferences mContext with !!.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserOrderItemPresenter : UserOrderItemContract.Present(){
    override fun receipt(order_id: String) {

        // Tagging with mView groups these requests under the view, so they can be cancelled
        // together by that tag.
        var request = OkGo.post<BaseResponse<Void>>(UrlUtils.receipt)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("order_id", order_id)
        // mContext!! throws a NullPointerException if the presenter has no context yet.
        request.execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
            override fun onSuccess(success: BaseResponse<Void>?) {
                // success!! throws if the parsed body is null, while mView?. silently drops the
                // result once the view is detached.
                mView?.onReceiptSuccess(success!!.info)
            }
        })
    }

    override fun remindDelivery(order_id: String) {
        var request = OkGo.post<BaseResponse<Void>>(UrlUtils.remindDelivery)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("order_id", order_id)
        request.execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
            override fun onSuccess(success: BaseResponse<Void>?) {
                mView?.onRemindDeliverySuccess(success!!.info)
            }
        })
    }

    override fun cancelOrder(order_id: String) {
        var request = OkGo.post<BaseResponse<Void>>(UrlUtils.cancelOrder)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("order_id", order_id)
        request.execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
            override fun onSuccess(success: BaseResponse<Void>?) {
                mView?.onCancelOrderSuccess(success!!.info)
            }
        })
    }

    override fun orderRefundCancel(order_id: String) {
        var request = OkGo.post<BaseResponse<Void>>(UrlUtils.orderRefundCancel)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("rid", order_id)
        request.execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
            override fun onSuccess(success: BaseResponse<Void>?) {
                mView?.onOrderRefundCancelSuccess(success!!.info)
            }
        })
    }

    override fun delOrder(order_id: String) {
        var request = OkGo.post<BaseResponse<Void>>(UrlUtils.delOrder)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("order_id", order_id)
        request.execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
            override fun onSuccess(success: BaseResponse<Void>?) {
                mView?.onDelOrderSuccess(success!!.info)
            }
        })
    }

    override fun orderList(status: String,p:Int) {
        var request = OkGo.post<BaseResponse<UserOrderItemBean>>(UrlUtils.orderList)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("status", status)
            .params("p", p)
        request.execute(object : JsonCallback<BaseResponse<UserOrderItemBean>>(mContext!!,true){
            override fun onSuccess(success: BaseResponse<UserOrderItemBean>?) {
                // Unlike the action callbacks, a null body or null data is skipped, so the view
                // gets no callback at all for such a response.
                if (success!=null&&success.data!=null){
                    mView?.onOrderListSuccess(success.data!!)
                }
            }
        })
    }
}
