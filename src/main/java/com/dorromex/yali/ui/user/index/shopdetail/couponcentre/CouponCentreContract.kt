/*
 * Pairs the coupon centre view with a presenter that either loads a page of a store's coupons or
 * claims one coupon, reporting each success back to the view.
 */
package com.dorromex.yali.ui.user.index.shopdetail.couponcentre

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class CouponCentreContract {
    interface View : BaseView {
        fun onIndexCouponListSuccess(bean: CouponCentreBean)
        fun onIndexGetCouponSuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun indexCouponList(p: Int, store_id: String)
        abstract fun indexGetCoupon(coupon_id: String)
    }
}
