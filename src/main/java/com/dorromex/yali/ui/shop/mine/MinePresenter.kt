/*
 * Sends the store-info and logout requests, each carrying the login token, and passes successful
 * replies to the attached mine view.
 */
package com.dorromex.yali.ui.shop.mine

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class MinePresenter : MineContract.Present() {

    override fun index() {
        // The request is tagged with the view so OkGo can cancel it by that tag. The reply body
        // and its data must both be non-null, since both are unwrapped with !!.
        OkGo.post<BaseResponse<MineBean>>(UrlUtils.index)
                .tag(mView)
                .params("token", LoginUtils.token)
                .execute(object : JsonCallback<BaseResponse<MineBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<MineBean>?) {
                        mView?.onIndexSuccess(success!!.data!!)
                    }
                })
    }

    override fun LoginOut() {
        OkGo.post<BaseResponse<Void>>(UrlUtils.loginout)
                .tag(mView)
                .params("token", LoginUtils.token)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onLoginOutSuccess()
                    }

                    // Adds nothing to JsonCallback's own error handling. onLoginOutSuccess is not
                    // called, so the user stays logged in.
                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        super.onError(response)
                    }
                })
    }

}
