/*
 * Pairs the coupon list request, keyed by member uid, with the view callback that receives the
 * parsed CouponBean.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

interface CouponContract {
    interface View : IBaseView{
        fun onCouponUserCouponSuccess(bean: CouponBean)
    }

    interface Presenter : IPresenter<View>{
        fun couponUserCoupon(uid: String)
    }
}
