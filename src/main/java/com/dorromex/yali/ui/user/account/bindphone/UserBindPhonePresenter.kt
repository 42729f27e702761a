/*
 * Sends the bind-phone and SMS-code requests as OkGo POSTs, tagged with the view and passing the
 * required presenter context to JsonCallback. Each result is returned to the view through its
 * contract callbacks.
 */
package com.dorromex.yali.ui.user.account.bindphone

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.login.UserBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class UserBindPhonePresenter : UserBindPhoneContract.Presenter() {

    override fun bindMobile(uid: String, mobile: String, password: String, sms_code: String, invite_code: String) {
        OkGo.post<BaseResponse<UserBean>>(UrlUtils.bindMobile)
                .tag(mView)
                .params("uid", uid)
                .params("mobile", mobile)
                .params("password", password)
                .params("sms_code", sms_code)
                .params("invite_code", invite_code)
                .execute(object : JsonCallback<BaseResponse<UserBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<UserBean>?) {
                        // A null response or null data calls nothing on the view, so the screen
                        // just stays open.
                        success?.data?.let { mView?.onBindMobileSuccess(it) }
                    }

                })
    }

    override fun smsCode(mobile: String, type: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.front_smsCode)
                .tag(mView)
                .params("mobile", mobile)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // The server's info text goes to the view, which shows it and starts the
                        // countdown.
                        mView?.onCodeSuccess(success!!.info)
                    }

                    // The base callback handles the error first, then the view re-enables the send
                    // button; a failed bind has no such override and leaves the view untouched.
                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        super.onError(response)
                        mView?.onCodeError()
                    }
                })
    }
}
