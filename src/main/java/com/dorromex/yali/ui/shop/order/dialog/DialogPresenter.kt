/*
 * Carries out the ship-order dialog's two server calls with OkGo. Each is a token-bearing POST
 * tagged with the view, and its JsonCallback passes the parsed reply to the attached view. Replies
 * are dropped while no view is attached.
 */
package com.dorromex.yali.ui.shop.order.dialog

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class DialogPresenter : DialogContract.Presenter(){
    /**
     * The four shipment fields are posted unchanged. On success the reply's info text goes to the
     * view, and the activity shows it and closes.
     */
    override fun orderAddShip(order_id: String, delivery_name: String, delivery_sn: String, memo: String) {
        val request = OkGo.post<BaseResponse<Void>>(UrlUtils.orderAddShip)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .params("delivery_name", delivery_name)
                .params("delivery_sn", delivery_sn)
                .params("memo", memo)
        request.execute(object :JsonCallback<BaseResponse<Void>>(mContext!!,true){
            override fun onSuccess(response: BaseResponse<Void>?) {
                mView?.onOrderAddShipSuccess(response!!.info)
            }
        })
    }

    override fun orderExpressList() {
        val request = OkGo.post<BaseResponse<MutableList<String>>>(UrlUtils.orderExpressList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
        request.execute(object :JsonCallback<BaseResponse<MutableList<String>>>(mContext!!,true){
            override fun onSuccess(response: BaseResponse<MutableList<String>>?) {
                // Forwards the names only when the reply has data, so a missing list leaves the
                // activity's dataList as it was.
                response?.data?.let {
                    mView?.onOrderExpressListSuccess(it)
                }
            }
        })
    }
}
