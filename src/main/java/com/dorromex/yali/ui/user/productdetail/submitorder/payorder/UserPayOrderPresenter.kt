/*
 * Sends the two payment requests for the pay order screen: payInfo loads an order's payment
 * details and payment submits the payment. Each call posts the login token and form fields through
 * OkGo, tags the request with the attached view, and passes the parsed body to that view through
 * mView. Only onSuccess is overridden, so these methods never report a failure to the view.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder.payorder

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserPayOrderPresenter : UserPayOrderContract.Presenter() {
    /**
     * The view gets onPayInfoSuccess only when both the response and its data are non-null;
     * otherwise the result is dropped silently.
     */
    override fun payInfo(order_id: String) {
        OkGo.post<BaseResponse<UserPayOrderBean>>(UrlUtils.payInfo).tag(getMView())
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<UserPayOrderBean>>(getMContext()!!, true) {
                    override fun onSuccess(response: BaseResponse<UserPayOrderBean>?) {
                        if (null != response) {
                            response.data?.let { mView?.onPayInfoSuccess(it) }
                        }
                    }
                })
    }

    override fun payment(type: String, pay_type: String, order_id: String, payment_pwd: String) {
        // All three branches post the same five fields to the same payment URL. They differ only
        // in how the body is parsed: "1" forwards String data and "2" forwards a WxPayBean. Any
        // other pay_type sends nothing.
        when(pay_type){
            "1"->{
                OkGo.post<BaseResponse<String>>(UrlUtils.payment).tag(getMView())
                        .params("token", LoginUtils.getToken())
                        .params("type", type)
                        .params("pay_type", pay_type)
                        .params("order_id", order_id)
                        .params("payment_pwd", payment_pwd)
                        .execute(object : JsonCallback<BaseResponse<String>>(getMContext()!!, true) {
                            override fun onSuccess(response: BaseResponse<String>?) {
                                if (null != response) {
                                    response.data?.let { mView?.onPaymentSuccess(it, pay_type) }
                                }
                            }
                        })
            }
            "2"->{
                OkGo.post<BaseResponse<WxPayBean>>(UrlUtils.payment).tag(getMView())
                        .params("token", LoginUtils.getToken())
                        .params("type", type)
                        .params("pay_type", pay_type)
                        .params("order_id", order_id)
                        .params("payment_pwd", payment_pwd)
                        .execute(object : JsonCallback<BaseResponse<WxPayBean>>(getMContext()!!, true) {
                            override fun onSuccess(response: BaseResponse<WxPayBean>?) {
                                if (null != response) {
                                    response.data?.let { mView?.onPaymentSuccess(it, pay_type) }
                                }
                            }
                        })
            }
            "3"->{
                // The body's data type is Void, so there is no data to forward, and the response's
                // info field is passed on instead; pay_type goes back with it so the view can tell
                // the result kinds apart.
                OkGo.post<BaseResponse<Void>>(UrlUtils.payment).tag(getMView())
                        .params("token", LoginUtils.getToken())
                        .params("type", type)
                        .params("pay_type", pay_type)
                        .params("order_id", order_id)
                        .params("payment_pwd", payment_pwd)
                        .execute(object : JsonCallback<BaseResponse<Void>>(getMContext()!!, true) {
                            override fun onSuccess(response: BaseResponse<Void>?) {
                                mView?.onPaymentSuccess(response!!.info, pay_type)
                            }
                        })
            }
        }
    }

}
