/*
 * Posts the WeChat login, SMS-code and registration forms with OkGo, tagging each request with the
 * view, and hands the parsed BaseResponse back to the view. Every JsonCallback is built with
 * mContext!!, so a context must be set before any call. Register and WeChat login forward only
 * non-null data, while smsCode forwards the response info text.
 */
package com.dorromex.yali.ui.user.account.register

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.login.UserBean
import com.dorromex.yali.ui.user.account.WxUserBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class UserRegisterPresenter : UserRegisterContract.Presenter() {
    override fun wxlogin(unionid: String, openid: String) {
        OkGo.post<BaseResponse<WxUserBean>>(UrlUtils.wxlogin)
                .tag(mView)
                .params("unionid", unionid)
                .params("openid", openid)
                .execute(object : JsonCallback<BaseResponse<WxUserBean>>(mContext!!, true) {
                    // A null response or null data ends here silently, with no view callback.
                    override fun onSuccess(success: BaseResponse<WxUserBean>?) {
                        if (null != success) {
                            val data = success.data
                            if (null != data) {
                                mView?.onWxloginSuccess(data)
                            }
                        }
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
                        // Throws if the parsed response is null.
                        mView?.onCodeSuccess(success!!.info)
                    }

                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        // super runs the base callback's error handling first, then the view
                        // re-enables its send button.
                        super.onError(response)
                        mView?.onCodeError()
                    }
                })


    }

    override fun register(mobile: String, password: String, sms_code: String, invite_code: String) {
        OkGo.post<BaseResponse<UserBean>>(UrlUtils.front_register)
                .tag(mView)
                .params("mobile", mobile)
                .params("password", password)
                .params("sms_code", sms_code)
                .params("invite_code", invite_code)
                .execute(object : JsonCallback<BaseResponse<UserBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<UserBean>?) {
                        if (null != success) {
                            val data = success.data
                            if (null != data) {
                                mView?.onRegisterSuccess(data)
                            }
                        }
                    }

                    override fun onError(response: Response<BaseResponse<UserBean>>?) {
                        super.onError(response)
                        // Passes the exception message. When there is no exception or message,
                        // toString on null yields the text "null".
                        mView?.onRegisterFail(response?.exception?.message.toString())
                    }
                })

    }
}
