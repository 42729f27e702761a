/*
 * Pairs the paged usage record request, keyed by member uid and page number p starting at 1, with
 * its success callback.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon.coupondetail

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

interface CouponDetailContract {
    interface View : IBaseView{
        fun onCouponCouponRecordSuccess(bean: CouponDetailBean)
    }

    interface Presenter : IPresenter<View>{
        fun couponCouponRecord(uid: String, p: Int)
    }
}
