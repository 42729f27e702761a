/*
 * Holds one page of order messages parsed from the list response: a count and entries with order,
 * item, payment and read-state fields.
 */
package com.dorromex.yali.ui.user.index.message.orderMess

class UserOrderMessBean {
    var count: String = ""
    var result: List<ResultBean>? = null

    class ResultBean {
        /**
         * rid is passed back unchanged through messageRead to onMessageReadSuccess.
         */
        var rid: Int = 0
        var id: String=""
        var title: String=""
        var content: String=""
        var create_time: String=""
        var is_read: String=""
        var order_sn: String=""
        var type: String=""
        var item_name: String=""
        var item_thumb: String=""
        var payment_time: String=""
        var head_pic: String=""
        var order_id: String=""
    }
}
