/*
 * Requests one page of a member's coupon records over HTTP with OkGo and hands the parsed data to
 * the attached view, or an error message on failure. Both callbacks go through mRootView?, so if
 * no view is attached the result is dropped.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon.coupondetail

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * @Describe: 优惠券列表
 */
class CouponDetailPresenter(context: Context) : BaseKPresenter<CouponDetailContract.View>(context), CouponDetailContract.Presenter {

    /**
     * The request is tagged with the view so OkGo can cancel it by that tag. The token comes from
     * the login state, and uid and p are sent unchanged.
     */
    override fun couponCouponRecord(uid: String, p: Int) {
        OkGo.post<BaseResponse<CouponDetailBean>>(UrlUtils.couponCouponRecord)
                .tag(mRootView)
                .params("token", LoginUtils.token)
                .params("uid", uid)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<CouponDetailBean>>(mContext, true) {
                    // A response whose data is null is dropped silently, so the view gets neither
                    // a success nor a failure call.
                    override fun onSuccess(success: BaseResponse<CouponDetailBean>?) {
                        val data = success?.data
                        if (data != null) {
                            mRootView?.onCouponCouponRecordSuccess(data)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<CouponDetailBean>>?) {
                        super.onError(response)
                        // If there is no exception message, the view receives the text "null",
                        // because toString is called on a nullable value.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

}
