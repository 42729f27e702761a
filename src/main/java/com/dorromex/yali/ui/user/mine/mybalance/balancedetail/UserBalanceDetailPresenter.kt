/*
 * Posts the financial-records request with the login token, page number, store id and type. On
 * success it passes the parsed data to the attached view.
 */
package com.dorromex.yali.ui.user.mine.mybalance.balancedetail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.mine.mybalance.balancedetail.balancedetailfragment.UserBalanceDetailItemBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserBalanceDetailPresenter : UserBalanceDetailContract.Presenter() {
    override fun userfinancial(p: Int, store_id: String, type: String) {
        // The request is tagged with the view, so OkGo can cancel it by that tag.
        OkGo.post<BaseResponse<UserBalanceDetailItemBean>>(UrlUtils.userfinancial)
            .tag(getMView())
            .params("token", LoginUtils.getToken())
            .params("p", p)
            .params("store_id", store_id)
            .params("type", type)
            .execute(object : JsonCallback<BaseResponse<UserBalanceDetailItemBean>>(mContext!!, true) {

                override fun onSuccess(response: BaseResponse<UserBalanceDetailItemBean>?) {
                    // Nothing is delivered if the response or its data is null, or if no view is
                    // attached.
                    response?.data?.let {
                        mView?.onUserfinancialSuccess(it)
                    }
                }

            })
    }


}
