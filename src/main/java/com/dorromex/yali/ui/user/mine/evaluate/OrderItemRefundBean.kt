/*
 * Holds one order item as the order-items endpoint returns it. Most fields are Strings defaulting
 * to "", and a few flags and ids are Ints defaulting to 0. Being Serializable lets a whole item
 * travel in an Intent extra to the comment screen. Here only thumb, name, price and is_comment are
 * read.
 */
package com.dorromex.yali.ui.user.mine.evaluate

import java.io.Serializable

class OrderItemRefundBean : Serializable {

    var id: String = ""
    var store_id: String = ""
    var order_id: String = ""
    var item_code: String = ""
    var item_id: String = ""
    var number: String = ""
    var name: String = ""
    var thumb: String = ""
    var spec: String = ""
    var price: String = ""
    var vip_discount: String = ""
    var coupon_amount: String = ""
    var platformcoupon_discount: String = ""
    var first_discount: String = ""
    var fg_discount: String = ""
    var sd_discount: String = ""
    var quantity: String = ""
    var weight: String = ""
    var sub_total: String = ""
    var freight: String = ""
    var sdp_code: String = ""
    var time_set: String = ""
    var start_time: String = ""
    var end_time: String = ""
    var select_time: String = ""
    var use_time: String = ""
    var score: String = ""
    /**
     * The Int fields default to 0 when the response omits them.
     */
    var is_allow_refund: Int = 0
    var qrcode: String = ""
    var rid: Int = 0
    var refund_status: String = ""
    var refund_order_item_id: Int = 0
    var label_type: Int = 0
    var refund_type: String = ""
    /**
     * In this code 0 shows the review button and opens the comment screen, while 1 shows the
     * reviewed state.
     */
    var is_comment: Int = 0 // 是否评论
}
