/*
 * Serializable holder for one refund request, with every field defaulting to empty; the order
 * adapter reads its refund_status when choosing row buttons.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment

import java.io.Serializable
import java.util.ArrayList

class RefundInfoBean : Serializable {
    var rid: String = ""
    var order_item_id: String = ""
    var refund_status: String = ""   //退款单状态
    var refund_type: String = ""   //退款单类型
    var refund_amount: String = "" //退款金额
    var refund_reason: String = ""   //退货原因
    var create_time: String = ""   //申请时间
    var seller_msg: String = ""   //拒绝原由
    var refund_imgs: ArrayList<String> = ArrayList()   //申请凭证
}
