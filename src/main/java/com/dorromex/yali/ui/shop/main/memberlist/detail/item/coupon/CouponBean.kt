/*
 * Holds the parsed coupon list response: a count plus one ResultBean per coupon, with every field
 * a nullable string.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon

class CouponBean {

    var count: String? = null
    var result: List<ResultBean>? = null


    class ResultBean {

        var id: String? = null
        var coupon_type: String? = null
        var name: String? = null
        /**
         * CouponAdapter reads only the time_N field whose N matches usetime_type "1" to "5".
         */
        var time_1: String? = null
        var time_2: String? = null
        var time_3: String? = null
        var time_4: String? = null
        var time_5: String? = null
        var start_time: String? = null
        var expire_time: String? = null
        var surplus_num: String? = null
        var uid: String? = null
        var usetime_type: String? = null
    }
}
