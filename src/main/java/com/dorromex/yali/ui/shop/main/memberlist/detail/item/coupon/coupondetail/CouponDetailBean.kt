/*
 * Holds the parsed usage record response: a count, one ResultBean per record, and a UserBean with
 * the member's name, mobile and picture.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon.coupondetail

class CouponDetailBean {

    var count: String? = null
    /**
     * CouponDetailActivity treats this as non-null when a response arrives.
     */
    var result: List<ResultBean>? = null
    var user: UserBean? = null

    class ResultBean {

        var id: String? = null
        var uid: String? = null
        var use_time: String? = null
        var order_sn: String? = null
        var use_num: String? = null
        var coupon_type: String? = null
        var username: String? = null
    }

    class UserBean {

        var username: String? = null
        var mobile: String? = null
        var head_pic: String? = null
    }
}
