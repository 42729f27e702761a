/*
 * Posts the credentials to the usercheck URL through OkGo and turns the response into a view
 * callback. A body with data becomes onUsercheckSuccess, while a missing data field or a request
 * error becomes onLoginFail.
 */
package com.dorromex.yali.ui.shop.shopenter.shoplogin

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class ShopLoginPresenter : ShopLoginContract.Presenter(){
    override fun usercheck(username: String, password: String) {
        OkGo.post<BaseResponse<ShopLoginBean>>(UrlUtils.usercheck)
                .tag(mView)
                .params("mobile",username)
                .params("password",password)
                .execute(object : JsonCallback<BaseResponse<ShopLoginBean?>?>(mContext!!,true) {

                    override fun onSuccess(response: BaseResponse<ShopLoginBean?>?) {
                        // A response without data reports a failed login.
                        if (response?.data != null)
                            mView?.onUsercheckSuccess(response.info,response.data!!)
                        else
                            mView?.onLoginFail()
                    }

                    override fun onError(response: Response<BaseResponse<ShopLoginBean?>?>?) {
                        super.onError(response)
                        // Reports failure after the base handling, so the login button is enabled
                        // again.
                        mView?.onLoginFail()
                    }

                })
    }


}
