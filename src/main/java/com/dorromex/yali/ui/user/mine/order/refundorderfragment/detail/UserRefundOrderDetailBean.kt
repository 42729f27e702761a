/*
 * Carries the refund-detail response, with string fields defaulting to "", is_allow_refund to 0
 * and both lists to empty. The activity matches refund_type and refund_status as string codes and
 * converts o_status to a number.
 */
package com.dorromex.yali.ui.user.mine.order.refundorderfragment.detail

import com.dorromex.yali.ui.user.mine.order.orderfragment.OrderItemBean

class UserRefundOrderDetailBean{
    var rid = ""
    var uid = ""
    var store_id = ""
    var order_id = ""
    var order_sn = ""
    var refund_sn = ""
    var order_item_id = ""
    var refund_amount = ""
    var refund_type = ""
    var refund_status = ""
    var refund_reason = ""
    var refund_id = ""
    var create_time = ""
    var store_name = ""
    var logo = ""
    var is_allow_refund = 0
    var service_mobile = ""
    var label_type = ""
    var o_status = ""
    var seller_msg = ""
    var refund_imgs:ArrayList<String> = ArrayList<String>()
    var orderItem:ArrayList<OrderItemBean> = ArrayList<OrderItemBean>()
}
