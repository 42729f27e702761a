/*
 * Sends two form POSTs with OkGo, one for an SMS code and one to set the payment password, and
 * reports the results to the attached view. Each request is tagged with the view. Results go
 * through mView?, so nothing is delivered once the view reference is null.
 */
package com.dorromex.yali.ui.user.mine.paypwd

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class UserPayPwdPresenter : UserPayPwdContract.Presenter(){
    override fun smsCode(mobile: String, type: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.front_smsCode)
                .tag(mView)
                .params("mobile",mobile)
                .params("type",type)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(t: BaseResponse<Void>?) {
                        // The !! assumes the callback always receives a parsed body; the server's
                        // info message is passed on unchanged.
                        mView?.onCodeSuccess(t!!.info)
                    }

                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        // Runs the base callback's error handling first, then lets the view turn
                        // the send button back on.
                        super.onError(response)
                        mView?.onCodeError()
                    }
                })
    }

    override fun paymentPwd(mobile:String,password: String, sms_code: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.paymentPwd)
                .tag(mView)
                .params("token",LoginUtils.token)
                .params("mobile",mobile)
                .params("password",password)
                .params("sms_code",sms_code)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(t: BaseResponse<Void>?) {
                        // Failures are not forwarded to the view and are handled only by
                        // JsonCallback's own onError.
                        mView?.onPaymentPwdSuccess(t!!.info)
                    }
                })
    }
}
