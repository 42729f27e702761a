/*
 * Posts the change-password and SMS-code requests through OkGo, tagged with the view. Each
 * response is parsed as a BaseResponse without data, and its info message is passed back to the
 * view. Only smsCode overrides onError, to tell the view, while changePwd leaves failures to
 * JsonCallback.
 */
package com.dorromex.yali.ui.shop.mine.changepwd

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class ChangePwdPresenter : ChangePwdContract.Presenter() {
    override fun changePwd(mobile: String, password: String, sms_code: String) {
        // mContext must be set before this call, or the !! in the callback constructor throws.
        OkGo.post<BaseResponse<Void>>(UrlUtils.changePwd)
                .tag(mView)
                .params("mobile", mobile)
                .params("password", password)
                .params("sms_code", sms_code)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // The server's info text becomes the view's toast message, and the !!
                        // assumes the body is present.
                        mView?.onChangePwdSuccess(success!!.info)
                    }
                })
    }

    override fun smsCode(mobile: String, type: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.smsCode)
                .tag(mView)
                .params("mobile", mobile)
                .params("type", type)
                .params("is_store", "1")
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onCodeSuccess(success!!.info)
                    }

                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        // The default JsonCallback error handling runs first, then the view
                        // re-enables its send button.
                        super.onError(response)
                        mView?.onCodeError()
                    }
                })
    }
}
