/*
 * Posts the WeChat auth code as the form field wxCode to the login URL and passes the returned
 * user to the view.
 */
package com.dorromex.yali.wxapi

import android.content.Context

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.login.UserBean
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class WxLoginPresenter(internal var context: Context, internal var mView: WxLoginContract.View?) : WxLoginContract.Presenter() {

    override fun wxlogin(wxCode: String) {
        val params = HttpParams()
        params.put("wxCode", wxCode)
        OkGo.post<BaseResponse<UserBean>>(UrlUtils.wxlogin)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<UserBean>>(context, false, "") {
                    override fun onSuccess(success: BaseResponse<UserBean>?) {
                        // Nothing is reported when the view is null, the response is null or it
                        // holds no data, so the view gets no call in those cases.
                        if (mView != null && success != null) {
                            val data = success.data
                            if (data != null) {
                                mView?.onWxloginSuccess(data)
                            }
                        }
                    }
                })
    }
}
