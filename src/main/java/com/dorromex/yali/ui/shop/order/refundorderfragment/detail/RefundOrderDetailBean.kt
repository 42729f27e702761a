/*
 * Holds one refund record as returned by the refund-info request. Every field defaults to an empty
 * string, zero or an empty list, so a response missing a field still gives a usable object.
 */
package com.dorromex.yali.ui.shop.order.refundorderfragment.detail

import com.dorromex.yali.ui.shop.order.orderfragment.OrderItemKidBean

class RefundOrderDetailBean {
    var rid: String = ""
    var uid: String = ""
    var store_id: String = ""
    var order_id: String = ""
    var order_sn: String = ""
    var refund_sn: String = ""
    var order_item_id: String = ""
    var refund_amount: String = ""
    var refund_type: String = ""
    var refund_status: String = ""
    var refund_reason: String = ""
    var refund_id: String = ""
    var create_time: String = ""
    var store_name: String = ""
    var logo: String = ""
    var service_mobile: String = ""
    var label_type: String = ""
    /**
     * Parsed as an integer and compared with 200 when refund_status is "0".
     */
    var o_status: String = ""
    var is_allow_refund: Int = 0
    var seller_msg: String = ""
    var refund_imgs: ArrayList<String> = ArrayList()
    var orderItem: ArrayList<OrderItemKidBean> = ArrayList()
}
