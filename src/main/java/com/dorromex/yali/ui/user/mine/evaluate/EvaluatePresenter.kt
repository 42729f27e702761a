/*
 * Sends the login token and order_id to the order-items endpoint with OkGo. Only a non-null
 * response with a non-null data list is passed to the view.
 */
package com.dorromex.yali.ui.user.mine.evaluate

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class EvaluatePresenter : EvaluateContract.Presenter() {
    override fun orderOrderItems(order_id: String) {
        OkGo.post<BaseResponse<List<OrderItemRefundBean>>>(UrlUtils.orderOrderItems)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<List<OrderItemRefundBean>>>(mContext!!, true) {

                    // A null response or null data ends here without any callback to the view.
                    override fun onSuccess(list: BaseResponse<List<OrderItemRefundBean>>?) {
                        if (list != null) {
                            var data = list.data
                            if (data != null) {
                                mView?.onOrderOrderItemsSuccess(data)
                            }
                        }
                    }
                })
    }
}
