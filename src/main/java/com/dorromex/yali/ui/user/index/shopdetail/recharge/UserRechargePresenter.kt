/*
 * Sends the payment request and passes the server's reply back to the attached view. The payment
 * call picks a response type from pay_type, posts the same eleven form fields to UrlUtils.payment,
 * and forwards the response's data to the matching view overload. The view must be attached before
 * the call, because the context is read with a non-null assertion.
 */
package com.dorromex.yali.ui.user.index.shopdetail.recharge

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.productdetail.submitorder.payorder.WxPayBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserRechargePresenter : UserRechargeContract.Presenter() {

    override fun payment(
        type: String,
        pay_type: String,
        order_id: String,
        payment_pwd: String,
        balance: String,
        store_id: String,
        card_id: String,
        r_type: String,
        c_id: String,
        ac_id: String
    ) {
        // Only "1" and "2" are handled. Any other pay_type sends no request and never calls the
        // view.
        when (pay_type) {
            "1" -> {
                // Here the response body's data is read as a String, so the String overload of
                // onPaymentSuccess is the one reached.
                OkGo.post<BaseResponse<String>>(UrlUtils.payment)
                    .tag(getMView())
                    .params("token", LoginUtils.getToken())
                    .params("type", type)
                    .params("pay_type", pay_type)
                    .params("order_id", order_id)
                    .params("payment_pwd", payment_pwd)
                    .params("balance", balance)
                    .params("store_id", store_id)
                    .params("card_id", card_id)
                    .params("r_type", r_type)
                    .params("c_id", c_id)
                    .params("ac_id", ac_id)
                    .execute(object : JsonCallback<BaseResponse<String>>(getMContext()!!, true) {
                        // If the response or its data is null, the view gets no callback. The
                        // original pay_type is passed back unchanged.
                        override fun onSuccess(aliPay: BaseResponse<String>?) {
                            aliPay?.data?.let {
                                getMView()?.onPaymentSuccess(it, pay_type)
                            }
                        }
                    })
            }
            "2" -> {
                // This branch posts the same fields, but declares the data as WxPayBean, so the
                // WxPayBean overload is the one called.
                OkGo.post<BaseResponse<WxPayBean>>(UrlUtils.payment)
                    .tag(getMView())
                    .params("token", LoginUtils.getToken())
                    .params("type", type)
                    .params("pay_type", pay_type)
                    .params("order_id", order_id)
                    .params("payment_pwd", payment_pwd)
                    .params("balance", balance)
                    .params("store_id", store_id)
                    .params("card_id", card_id)
                    .params("r_type", r_type)
                    .params("c_id", c_id)
                    .params("ac_id", ac_id)
                    .execute(object :
                        JsonCallback<BaseResponse<WxPayBean>>(getMContext()!!, true) {
                        // A null response, a null data field or a detached view all end the flow
                        // with no callback to the view.
                        override fun onSuccess(bean: BaseResponse<WxPayBean>?) {
                            bean?.data?.let {
                                getMView()?.onPaymentSuccess(it, pay_type)
                            }
                        }
                    })
            }
        }
    }


}
