/*
 * Sends the two login requests as OkGo form POSTs and forwards parsed results to the attached
 * view. Both build their callback with mContext!!, so mContext must be non-null before either
 * method is called. Both also report errors through onLoginFail.
 */
package com.dorromex.yali.ui.user.account

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.login.UserBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * 类描述： 登录实现类
 */
class UserLoginPresenter : UserLoginContract.Presenter() {

    override fun wxlogin(unionid: String, openid: String) {
        // Tagging with the view lets OkGo cancel these requests by that tag.
        OkGo.post<BaseResponse<WxUserBean>>(UrlUtils.wxlogin)
                .tag(mView)
                .params("unionid", unionid)
                .params("openid", openid)
                .execute(object : JsonCallback<BaseResponse<WxUserBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<WxUserBean>?) {
                        // Only non-null data reaches the view; a reply with null data calls
                        // nothing.
                        success?.data?.let { mView?.onWxloginSuccess(it) }
                    }

                    override fun onError(response: Response<BaseResponse<WxUserBean>>?) {
                        super.onError(response)
                        // A null message becomes the string "null" through toString, so the view
                        // always gets a non-null text.
                        mView?.onLoginFail(response?.exception?.message.toString())
                    }
                })
    }

    override fun login(mobile: String, password: String) {
        OkGo.post<BaseResponse<UserBean>>(UrlUtils.front_login)
                .tag(mView)
                .params("mobile", mobile)
                .params("password", password)
                .execute(object : JsonCallback<BaseResponse<UserBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<UserBean>?) {
                        // Same rule as wxlogin: a null body or null data produces no callback.
                        success?.data?.let { mView?.onLoginSuccess(it) }
                    }

                    override fun onError(response: Response<BaseResponse<UserBean>>?) {
                        super.onError(response)
                        // super.onError runs first so JsonCallback's own error handling happens
                        // before the view is told.
                        mView?.onLoginFail(response?.exception?.message.toString())
                    }
                })
    }
}
