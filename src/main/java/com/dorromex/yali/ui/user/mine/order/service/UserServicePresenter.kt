/*
 * Fetches one page of orders for a status by posting the login token, status and page number with
 * OkGo, tagged with the view, then hands the parsed bean to the view.
 */
package com.dorromex.yali.ui.user.mine.order.service

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.mine.order.orderfragment.UserOrderItemBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserServicePresenter: UserServiceContract.Presenter() {

    override fun orderList(status: String, p: Int) {
        OkGo.post<BaseResponse<UserOrderItemBean>>(UrlUtils.orderList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("status", status)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<UserOrderItemBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<UserOrderItemBean>?) {
                        // A null response or a response with null data skips onOrderListSuccess
                        // entirely, so the view is not called for an empty result.
                        if (success?.data != null) {
                            mView?.onOrderListSuccess(success!!.data!!)
                        }
                    }
                })
    }

}
