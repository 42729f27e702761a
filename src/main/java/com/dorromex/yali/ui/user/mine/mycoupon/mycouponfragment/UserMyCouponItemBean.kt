/*
 * Holds a coupon list reply as a count plus one ResultBean per coupon; every field is a String,
 * including ids, amounts, discounts and type codes.
 */
package com.dorromex.yali.ui.user.mine.mycoupon.mycouponfragment

class UserMyCouponItemBean {
    var count: String = ""
    var result = ArrayList<ResultBean>()

    class ResultBean {
        var id: String = ""
        var store_id: String = ""
        var store_name: String = ""
        var start_time: String = ""
        var expire_time: String = ""
        var name: String = ""
        var amount: String = ""
        var discount: String = ""
        var norm: String = ""
        var coupon_type: String = ""
        var rule: String = ""
    }
}
