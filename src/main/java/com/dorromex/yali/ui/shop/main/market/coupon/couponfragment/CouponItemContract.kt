/*
 * The fragment implements View and drives Present: it asks for pages by status and page number,
 * and deletes a coupon or changes its status by id, reloading after each success callback.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.couponfragment

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class CouponItemContract {
    interface View : BaseView {
        fun onCouponlistSuccess(couponItemBean: CouponItemBean)
        fun onDelSuccess(info: String)
        fun onSetStatusSuccess(info: String)
    }
    abstract class Present : BasePresent<View>() {
        abstract fun couponlist(status :String,p:Int)
        abstract fun del(id :String)
        abstract fun setStatus(id :String,status:String)
    }
}
