/*
 * Holds one order line as parsed from the server. It is Serializable so it can be put into an
 * Intent or Bundle.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment

import java.io.Serializable

class OrderItemBean : Serializable {
    var id = ""
    var order_id = ""
    var item_id = ""
    var rid = 0
    var is_comment = 0//是否评价
    var name = ""
    var thumb = ""
    /**
     * Money amounts and quantity are kept as strings and shown without conversion.
     */
    var price = ""

    var vip_discount = ""
    var coupon_amount = ""
    var platformcoupon_discount = ""
    var first_discount = ""


    var quantity = ""
    var sub_total = ""
    var freight = ""
    /**
     * Read by MyOrderItemKidAdapter to choose the refund label.
     */
    var refund_status = ""
    var refund_order_item_id = 0
    var refund_type = ""
    var label_type = 1
    var is_allow_refund = 0//是否可以退款

    var select_time = ""
    var use_time = ""
    var store_id = ""
    var clause = ""
    var address = ""
    var address_detail = ""

    //售后单
    var refund_reason = ""
    var seller_msg = ""
    var consume_time = ""
    var consume_num = ""
    /**
     * Starts as an empty list, never null.
     */
    var refund_imgs = arrayListOf<String>()

}
