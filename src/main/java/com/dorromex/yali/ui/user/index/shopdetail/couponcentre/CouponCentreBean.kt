/*
 * Holds one page of a store's coupons as parsed from the coupon-list response: a count and the
 * coupon records. Every field is a string that defaults to empty, so an absent value reads as ""
 * rather than null.
 */
package com.dorromex.yali.ui.user.index.shopdetail.couponcentre

import java.util.ArrayList

class CouponCentreBean {

    var count: String = ""
    /**
     * Starts as an empty list, so readers can iterate it without a null check.
     */
    var result: ArrayList<ResultBean> = arrayListOf()

    class ResultBean {

        var id: String = ""
        var store_id: String = ""
        var name: String = ""
        var rule: String = ""
        var amount: String = ""
        var discount: String = ""
        var norm: String = ""
        var num: String = ""
        var start_time: String = ""
        var expire_time: String = ""
        var coupon_type: String = ""
        var member_type: String = ""
        var use_num: String = ""
        var use_type: String = ""
        var usetime_type: String = ""
        var time_1: String = ""
        var time_2: String = ""
        var time_3: String = ""
        var time_4: String = ""
        var time_5: String = ""
        var is_get: String = ""
    }
}
