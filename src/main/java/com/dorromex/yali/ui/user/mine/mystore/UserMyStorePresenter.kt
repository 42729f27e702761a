/*
 * Posts the login token and the page number to the userbalance endpoint through OkGo, tagging the
 * request with the view. It passes the data to onUserbalanceSuccess only when both the response
 * and its data are non-null. mContext must not be null when the request is made, because of the
 * !!.
 */
package com.dorromex.yali.ui.user.mine.mystore

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserMyStorePresenter : UserMyStoreContract.Presenter() {

    override fun userbalance(p: Int) {
        OkGo.post<BaseResponse<UserMyStoreBean>>(UrlUtils.userbalance)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<UserMyStoreBean>>(mContext!!, true) {

                    override fun onSuccess(response: BaseResponse<UserMyStoreBean>?) {
                        response?.data?.let {
                            mView?.onUserbalanceSuccess(it)
                        }
                    }
                })
    }

}
