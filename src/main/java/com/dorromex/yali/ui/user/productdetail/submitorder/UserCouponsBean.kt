/*
 * Coupon record made Serializable. Every field is a string except first_discount, a double. Most
 * default to empty, and sum defaults to "0", so numeric text must be parsed before arithmetic.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder

import java.io.Serializable

class UserCouponsBean : Serializable {

    var first_discount=0.0//首次购买折扣

    var id = ""
    var coupon_id = ""
    var name = ""
    var amount = ""
    var discount = ""
    var norm = ""
    var start_time = ""
    var expire_time = ""
    var coupon_type = ""
    var member_type = ""
    var surplus_num = ""
    var use_type = ""
    var items = ""
    var cids = ""
    var usetime_type = ""
    var time_1 = ""
    var time_2 = ""
    var time_3 = ""
    var time_4 = ""
    var time_5 = ""
    var vip_discount = ""
    var coupon_sale = ""
    var sum = "0"
    var money=""
    var freight=""
    var price=""
}
