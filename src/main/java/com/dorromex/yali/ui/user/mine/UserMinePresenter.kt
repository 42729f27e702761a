/*
 * Posts the stored token to two endpoints, one fetching the user's record and one logging out, and
 * passes each result to the attached view. Both requests are tagged with mView and built with
 * mContext, which must be non-null when either method runs.
 */
package com.dorromex.yali.ui.user.mine

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.login.UserBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class UserMinePresenter : UserMineContract.Present(){
    override fun userLoginout() {
        OkGo.post<BaseResponse<Void>>(UrlUtils.userLoginout)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    // The response body is not read here; reaching onSuccess is enough to report
                    // the logout to the view.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onUserLoginoutSuccess()
                    }
                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        super.onError(response)
                    }
                })
    }
    override fun userIndex() {
        OkGo.post<BaseResponse<UserBean>>(UrlUtils.UserIndex)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<UserBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<UserBean>?) {
                        // A response without data is dropped, so the view receives no callback.
                        success?.data?.let {
                            mView?.onUserIndexSuccess(it)
                        }
                    }
                    override fun onError(response: Response<BaseResponse<UserBean>>?) {
                        super.onError(response)
                    }
                })
    }

}
