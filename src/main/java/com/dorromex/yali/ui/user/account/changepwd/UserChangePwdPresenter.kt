/*
 * Sends the SMS-code and password-change requests as OkGo POSTs tagged with the view, and
 * JsonCallback parses each reply into BaseResponse. Results reach the view through mView's safe
 * calls, so nothing is delivered while mView is null.
 */
package com.dorromex.yali.ui.user.account.changepwd

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class UserChangePwdPresenter : UserChangePwdContract.Presenter() {
    override fun changePwd(mobile: String, password: String, sms_code: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.changePwd)
                .tag(mView)
                .params("mobile", mobile)
                .params("password", password)
                .params("sms_code", sms_code)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true) {
                    // Only success is forwarded here; a failed change gets no View callback from
                    // this presenter.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // The reply's info text is what the activity shows as a toast; a null body
                        // throws at !!.
                        mView?.onChangePwdSuccess(success!!.info)
                    }
                })
    }

    override fun smsCode(mobile: String, type: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.smsCode)
                .tag(mView)
                .params("mobile", mobile)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true) {
                    // Unlike changePwd, a failure here is reported to the view, so the activity
                    // can make the send button clickable again.
                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        super.onError(response)
                        mView?.onCodeError()
                    }

                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onCodeSuccess(success!!.info)
                    }
                })
    }
}
