/*
 * Pairs an empty coupon-screen view interface with an abstract presenter bound to that view.
 */
package com.dorromex.yali.ui.user.mine.mycoupon

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserMyCouponContract {
    interface View : BaseView {

    }

    abstract class Presenter : BasePresent<View>() {

    }
}
