/*
 * Posts the login token and a member uid to the coupon endpoint and hands the parsed CouponBean to
 * the attached view.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class CouponPresenter(context: Context) : BaseKPresenter<CouponContract.View>(context), CouponContract.Presenter {
    override fun couponUserCoupon(uid: String) {
        OkGo.post<BaseResponse<CouponBean>>(UrlUtils.couponUserCoupon)
                .tag(getMRootView())
                .params("token", LoginUtils.getToken())
                .params("uid", uid)
                .execute(object : JsonCallback<BaseResponse<CouponBean>>(getMContext(),true){
                    override fun onSuccess(success: BaseResponse<CouponBean>?) {
                        // A response without data, or a detached view, ends here with no callback.
                        success?.data?.let { getMRootView()?.onCouponUserCouponSuccess(it) }
                    }
                })
    }
}
