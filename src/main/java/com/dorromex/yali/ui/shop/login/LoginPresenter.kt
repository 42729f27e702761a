/*
 * The request is tagged with the view, so BasePresent.detachView cancels it. A reply with data
 * goes to onLoginSuccess. Null data, or an error (after JsonCallback's toast), goes to
 * onLoginFail. The dialog flag of true shows a progress dialog while the request runs.
 */
package com.dorromex.yali.ui.shop.login

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class LoginPresenter : LoginContract.Presenter() {
    override fun login(mobile: String, password: String) {
        OkGo.post<BaseResponse<UserBean>>(UrlUtils.login)
                .tag(mView)
                .params("mobile", mobile)
                .params("password", password)
                .execute(object : JsonCallback<BaseResponse<UserBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<UserBean>?) {
                        val data = success?.data
                        if (data != null) mView?.onLoginSuccess(data) else mView?.onLoginFail()
                    }

                    override fun onError(response: Response<BaseResponse<UserBean>>?) {
                        super.onError(response)
                        mView?.onLoginFail()
                    }
                })
    }
}
