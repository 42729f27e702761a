/*
 * The presenter's usercoupon takes a status string and an Int p; results reach the view through
 * onUsercouponSuccess as one UserMyCouponItemBean.
 */
package com.dorromex.yali.ui.user.mine.mycoupon.mycouponfragment

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserMyCouponItemContract {
    interface View : BaseView {
        fun onUsercouponSuccess(bean: UserMyCouponItemBean)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun usercoupon(status: String, p: Int)
    }
}
