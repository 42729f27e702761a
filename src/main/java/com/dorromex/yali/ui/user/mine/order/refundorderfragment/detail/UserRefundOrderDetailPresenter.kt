/*
 * Sends a POST with the login token and the rid, then passes the returned refund data to the
 * attached view.
 */
package com.dorromex.yali.ui.user.mine.order.refundorderfragment.detail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserRefundOrderDetailPresenter: UserRefundOrderDetailContract.Presenter(){
    override fun userOrderRefundInfo(rid: String) {
        // The request is tagged with mView, so it can be looked up by the view.
        OkGo.post<BaseResponse<UserRefundOrderDetailBean>>(UrlUtils.userOrderRefundInfo)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("rid", rid)
                .execute(object : JsonCallback<BaseResponse<UserRefundOrderDetailBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<UserRefundOrderDetailBean>?) {
                        // success!! throws on a null response, and a null data field skips the
                        // view callback.
                        success!!.data?.let {
                            mView?.onShopOrderRefundInfoSuccess(it)
                        }
                    }
                })
    }
}
