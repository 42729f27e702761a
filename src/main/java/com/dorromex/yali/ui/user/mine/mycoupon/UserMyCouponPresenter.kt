/*
 * Concrete coupon presenter that adds nothing to its contract's base class.
 */
package com.dorromex.yali.ui.user.mine.mycoupon

class UserMyCouponPresenter : UserMyCouponContract.Presenter() {
}
