/*
 * Each request is tagged with mRootView and sends the token from LoginUtils. The two list calls
 * each build their own typed JsonCallback and pass the parsed data to the view. The five row
 * actions go through post, which reads the reply as BaseResponse<Void> and hands only its info
 * string to the given view callback. Failures in orderOrderList and the actions reach the view's
 * onFail with the error message. The progress dialog is shown for every call.
 */
package com.dorromex.yali.ui.shop.main.todayorder

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.order.orderfragment.OrderItemBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * Presenter of TodayOrderActivity (the name is the one the activity uses). The row actions post
 * the order id with the token; each answers its own view callback with the server's info.
 */
class TodayIncomePresenter(context: Context) : BaseKPresenter<TodayOrderContract.View>(context), TodayOrderContract.Presenter {

    /**
     * status and p are sent unchanged as form fields. A successful reply with null data calls
     * nothing on the view.
     */
    override fun orderOrderList(status: String, p: Int) {
        OkGo.post<BaseResponse<OrderItemBean>>(UrlUtils.orderOrderList)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("status", status)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<OrderItemBean>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<OrderItemBean>?) {
                        success?.data?.let { mRootView?.onOrderOrderListSuccess(it) }
                    }

                    override fun onError(response: Response<BaseResponse<OrderItemBean>>?) {
                        super.onError(response)
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    /**
     * There is no onError override here, so a failure shows only JsonCallback's toast and the view
     * is not told.
     */
    override fun orderExpressList() {
        OkGo.post<BaseResponse<MutableList<String>>>(UrlUtils.orderExpressList)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<MutableList<String>>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<MutableList<String>>?) {
                        success?.data?.let { mRootView?.onOrderExpressListSuccess(it) }
                    }
                })
    }

    /**
     * The four pairs are added after the token in the order written here.
     */
    override fun orderAddShip(order_id: String, delivery_name: String, delivery_sn: String, memo: String) {
        post(UrlUtils.orderAddShip, { mRootView?.onOrderAddShipSuccess(it) },
                "order_id" to order_id, "delivery_name" to delivery_name, "delivery_sn" to delivery_sn, "memo" to memo)
    }

    override fun orderPayRemind(order_id: String) {
        post(UrlUtils.orderPayRemind, { mRootView?.onOrderPayRemindSuccess(it) }, "order_id" to order_id)
    }

    override fun orderEvaluateRemind(order_id: String) {
        post(UrlUtils.orderEvaluateRemind, { mRootView?.onOrderEvaluateRemindSuccess(it) }, "order_id" to order_id)
    }

    override fun orderDelorder(order_id: String) {
        post(UrlUtils.orderDelorder, { mRootView?.onOrderDelorderSuccess(it) }, "order_id" to order_id)
    }

    /**
     * This action is keyed by refund_id, not order_id.
     */
    override fun orderRefund(refund_id: String, refund_status: String, seller_msg: String) {
        post(UrlUtils.orderRefund, { mRootView?.onOrderRefundSuccess(it) },
                "refund_id" to refund_id, "refund_status" to refund_status, "seller_msg" to seller_msg)
    }

    /** Posts an action whose answer is only the info message. */
    private fun post(url: String, onDone: (String) -> Unit, vararg params: Pair<String, String>) {
        // Void data is read as null by JsonCallback's Gson adapter, so only status and info matter
        // for these calls.
        val request = OkGo.post<BaseResponse<Void>>(url)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
        // Each pair becomes a form field; for example, orderPayRemind("12") posts token and
        // order_id=12.
        params.forEach { request.params(it.first, it.second) }
        request.execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
            override fun onSuccess(success: BaseResponse<Void>?) {
                // This runs only when status was 1, because convertResponse throws otherwise. info
                // may be the empty string.
                success?.let { onDone(it.info) }
            }

            override fun onError(response: Response<BaseResponse<Void>>?) {
                super.onError(response)
                mRootView?.onFail(response?.exception?.message.toString())
            }
        })
    }
}
