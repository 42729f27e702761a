/*
 * Sends the coupon centre's two POST requests through OkGo, each with the login token, and
 * forwards the parsed results to the attached view. Both requests are tagged with mView. Both also
 * require mContext to be set before they are called, because it is force-unwrapped when the
 * callback is built.
 */
package com.dorromex.yali.ui.user.index.shopdetail.couponcentre

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class CouponCentrePresenter : CouponCentreContract.Presenter() {
    override fun indexGetCoupon(coupon_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.indexGetCoupon)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("coupon_id", coupon_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // Only the info message is forwarded, since the claim response has no data
                        // payload (Void).
                        mView?.onIndexGetCouponSuccess(success!!.info)
                    }
                })
    }

    override fun indexCouponList(p: Int, store_id: String) {
        OkGo.post<BaseResponse<CouponCentreBean>>(UrlUtils.indexCouponList)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("store_id", store_id)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<CouponCentreBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<CouponCentreBean>?) {
                        // A response without data makes no call on the view, so the view keeps
                        // whatever it already shows.
                        success?.data?.let {
                            mView?.onIndexCouponListSuccess(it)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<CouponCentreBean>>?) {
                        // Runs the base error handling first and then notifies the view; only the
                        // list request passes failures on to the view.
                        super.onError(response)
                        mView?.onError()
                    }
                })
    }
}
