/*
 * Serializable model of an after-sale list response: a count plus result records. Each record
 * carries refund and order identifiers, the amount, store contact details, status codes kept as
 * strings, images and its goods lines. Every field has an empty default, so absent values read as
 * "", 0 or an empty list rather than null.
 */
package com.dorromex.yali.ui.shop.order.refundorderfragment

import com.dorromex.yali.ui.shop.order.orderfragment.OrderItemKidBean

import java.io.Serializable
import java.util.ArrayList

class RefundOrderItemBean : Serializable {

    var count: String = ""
    var result: ArrayList<ResultBean> = arrayListOf()


    class ResultBean : Serializable {

        var rid: String = ""
        var uid: String = ""
        var store_id: String = ""
        var order_id: String = ""
        var order_sn: String = ""
        var refund_sn: String = ""
        var order_item_id: String = ""
        var is_allow_refund: Int = 0
        var refund_amount: String = ""
        var refund_type: String = ""
        // The adapter compares this with string literals such as "0" and "202", so the exact text
        // matters.
        var refund_status: String = ""
        var refund_reason: String = ""
        var refund_id: String = ""
        var create_time: String = ""
        var store_name: String = ""
        var logo: String = ""
        var service_mobile: String = ""
        var label_type: String = ""
        // The adapter converts this with toInt, so it must hold digits whenever refund_status is
        // "0".
        var o_status: String = ""
        var seller_msg: String = ""
        var refund_imgs: ArrayList<String> = arrayListOf()
        var orderItem: ArrayList<OrderItemKidBean> = arrayListOf()

    }
}
