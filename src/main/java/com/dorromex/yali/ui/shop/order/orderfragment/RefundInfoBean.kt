/*
 * Serializable holder for refund details, with amounts and times kept as Strings and rid as an Int
 * starting at 0.
 */
package com.dorromex.yali.ui.shop.order.orderfragment

import java.io.Serializable

class RefundInfoBean : Serializable {
    var rid: Int=0
    var order_item_id=""
    var refund_status=""
    var refund_type=""
    var refund_amount=""
    var refund_reason=""
    var create_time=""
    var seller_msg=""
    var refund_imgs=ArrayList<String>()
}
