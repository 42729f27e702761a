/*
 * Posts the coupon-list request with the stored login token, the status, and the page as "p", then
 * gives the response's data to the view's onUsercouponSuccess.
 */
package com.dorromex.yali.ui.user.mine.mycoupon.mycouponfragment

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserMyCouponItemPresenter : UserMyCouponItemContract.Present() {
    override fun usercoupon(status: String, page:Int) {

        OkGo.post<BaseResponse<UserMyCouponItemBean>>(UrlUtils.usercoupon)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("status",status)
            .params("p",page)
            .execute(object :JsonCallback<BaseResponse<UserMyCouponItemBean>>(mContext!!, true){
                // A null response or null data returns early, and the view is not called.
                override fun onSuccess(response: BaseResponse<UserMyCouponItemBean>?) {
                    if (response ==  null)
                        return

                    val data = response.data ?: return

                    mView?.onUsercouponSuccess(data)

                }
            })
    }
}
