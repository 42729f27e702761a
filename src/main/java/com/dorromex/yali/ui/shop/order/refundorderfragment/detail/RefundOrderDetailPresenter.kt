/*
 * Fetches one refund record by posting the login token and refund id to the refund-info endpoint.
 * It then hands the parsed bean to the attached view through onShopOrderRefundInfoSuccess.
 */
package com.dorromex.yali.ui.shop.order.refundorderfragment.detail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class RefundOrderDetailPresenter : RefundOrderDetailContract.Presenter() {
    override fun shopOrderRefundInfo(rid: String) {
        OkGo.post<BaseResponse<RefundOrderDetailBean>>(UrlUtils.shopOrderRefundInfo)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("rid", rid)
                .execute(object : JsonCallback<BaseResponse<RefundOrderDetailBean>>(mContext!!, true) {

                    override fun onSuccess(success: BaseResponse<RefundOrderDetailBean>?) {
                        val data = success!!.data
                        // If the response carries no data, or no view is attached, the result is
                        // dropped and the view is not called.
                        if (data != null) {
                            val view = mView
                            if (view != null) {
                                view.onShopOrderRefundInfoSuccess(data)
                            }
                        }
                    }
                })
    }

}
