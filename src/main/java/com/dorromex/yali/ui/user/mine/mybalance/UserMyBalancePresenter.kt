/*
 * Posts the user token and page number p to the balance endpoint. When the parsed response carries
 * data, it passes that data to the attached view.
 */
package com.dorromex.yali.ui.user.mine.mybalance

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserMyBalancePresenter : UserMyBalanceContract.Presenter() {

    override fun userbalance(p:Int) {
        // Tagging the request with the view lets OkGo cancel it by that tag.
        OkGo.post<BaseResponse<UserMyBalanceBean>>(UrlUtils.userbalance)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<UserMyBalanceBean>>(mContext!!, true) {
                    override fun onSuccess(responese: BaseResponse<UserMyBalanceBean>?) {
                        responese?.apply {
                            // A null response or null data triggers no view callback, so the
                            // screen keeps its current rows.
                            data?.let {
                                mView?.onUserbalanceSuccess(it)
                            }
                        }
                    }
                })
    }

}
