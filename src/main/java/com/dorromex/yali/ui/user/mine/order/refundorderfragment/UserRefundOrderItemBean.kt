/*
 * Holds one page of a refund-order list: a count string plus a list of refund records. Each record
 * carries its ids, refund amount and status strings, store contact details, image strings, and the
 * order items it covers. Every class here implements Serializable.
 */
package com.dorromex.yali.ui.user.mine.order.refundorderfragment

import com.dorromex.yali.ui.user.mine.order.orderfragment.OrderItemBean

import java.io.Serializable

class UserRefundOrderItemBean : Serializable {

    var count: String = ""
    var result: ArrayList<ResultBean> = ArrayList()

    class ResultBean : Serializable {

        var is_allow_refund: Int = 0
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
        var create_time: String = ""
        var store_name: String = ""
        var logo: String = ""
        var service_mobile: String = ""
        var label_type: String = ""
        var o_status: String = ""
        var seller_msg: String = ""
        var refund_imgs: ArrayList<String> = ArrayList()
        // Nested OrderItemBean entries are serialized along with each record, so Java
        // serialization of this bean succeeds only if OrderItemBean is serializable too.
        var orderItem: ArrayList<OrderItemBean> = ArrayList()


    }
}
