/*
 * Sends the order-list request and three order actions as OkGo POST requests that include the
 * login token, and reports results to the attached view. The list request carries p and status,
 * and each action carries the order id. Every callback passes the server's data list or info
 * message to the matching view method.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.history.orderfragment

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserHistoryOrderItemPresenter: UserHistoryOrderItemContract.Present(){
    override fun convertOrderList(pageNumber: Int, status: String) {
        OkGo.post<Any>(UrlUtils.convertOrderList)
            .tag(getMView())
            .params("token",LoginUtils.getToken())
            .params("p",pageNumber)
            .params("status",status)
            .execute(object:JsonCallback<BaseResponse<MutableList<UserHistoryOrderItemBean>>>(getMContext()!!,true){
                override fun onSuccess(response: BaseResponse<MutableList<UserHistoryOrderItemBean>>?) {
                    var data = response?.data
                    // Only a non-null data list is forwarded. A reply without data reaches no view
                    // method, so the refresh and load-more indicators are not finished by it.
                    if (data != null){
                        getMView()?.onConvertOrderListSuccess(data)
                    }
                }
            })
    }

    override fun takeOrder(id: String) {
        OkGo.post<Any>(UrlUtils.takeOrder)
            .tag(getMView())
            .params("token",LoginUtils.getToken())
            .params("id",id)
            .execute(object:JsonCallback<BaseResponse<Void>>(getMContext()!!,true){
                override fun onSuccess(response: BaseResponse<Void>?) {
                    // If the view is gone, the result is dropped, and the response itself is
                    // asserted non-null.
                    getMView()?.onTakeOrderSuccess(response!!.info)
                }
            })
    }

    override fun remindDeliver(id: String) {
        OkGo.post<Any>(UrlUtils.remindDeliver)
            .tag(getMView())
            .params("token",LoginUtils.getToken())
            .params("id",id)
            .execute(object:JsonCallback<BaseResponse<Void>>(getMContext()!!,true){
                override fun onSuccess(response: BaseResponse<Void>?) {
                    // Same pattern as takeOrder; the view reloads page 1 after showing info.
                    getMView()?.onRemindDeliverSuccess(response!!.info)
                }
            })
    }

    override fun userDeleteOrder(id: String) {
        OkGo.post<Any>(UrlUtils.userDeleteOrder)
            .tag(getMView())
            .params("token",LoginUtils.getToken())
            .params("id",id)
            .execute(object:JsonCallback<BaseResponse<Void>>(getMContext()!!,true){
                override fun onSuccess(response: BaseResponse<Void>?) {
                    // The success callback makes the view clear and refetch from page 1.
                    getMView()?.onUserDeleteOrderSuccess(response!!.info)
                }
            })
    }
}
