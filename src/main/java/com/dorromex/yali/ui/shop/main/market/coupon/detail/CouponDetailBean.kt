/*
 * Holds one coupon's detail, which CouponDetailPresenter receives as the data of the coupon info
 * response. Every field is a nullable String that stays null until it is filled.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.detail

class CouponDetailBean {

    var name: String? = null
    var coupon_type: String? = null
    var discount: String? = null
    var amount: String? = null
    var status: String? = null
    var start_time: String? = null
    var expire_time: String? = null
    var num: String? = null
    var use_num: String? = null
    var usetime_type: String? = null
    var time_1: String? = null
    var time_2: String? = null
    var time_3: String? = null
    var time_4: String? = null
    var time_5: String? = null
    var use_type: String? = null
    var cids: String? = null
    var rule: String? = null
    var member_type: String? = null
    var norm: String? = null
    /**
     * Stays null when the response has no item list; each ItemsBean keeps one entry's id, name,
     * price and thumb as Strings.
     */
    var items: List<ItemsBean>? = null

    class ItemsBean {

        var id: String? = null
        var name: String? = null
        var price: String? = null
        var thumb: String? = null
    }
}
