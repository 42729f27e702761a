/*
 * Posts the login token and order_id to the order-items endpoint and passes the returned list to
 * the view.
 */
package com.dorromex.yali.ui.user.mine.refundapply

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.mine.evaluate.OrderItemRefundBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class RefundApplyPresenter : RefundApplyContract.Presenter() {

    override fun orderOrderItems(order_id: String) {
        OkGo.post<BaseResponse<List<OrderItemRefundBean>>>(UrlUtils.orderOrderItems)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<List<OrderItemRefundBean>>>(mContext!!, true) {

                    override fun onSuccess(response: BaseResponse<List<OrderItemRefundBean>>?) {
                        // A missing response or missing data skips the view callback, so the list
                        // keeps its previous rows.
                        if (response == null || response.data == null) {
                            return
                        }
                        mView?.onOrderOrderItemsSuccess(response.data!!)
                    }
                })
    }


}
