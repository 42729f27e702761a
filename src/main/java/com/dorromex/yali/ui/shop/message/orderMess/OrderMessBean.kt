/*
 * Holds the parsed order message list response: a count string and a nullable list of rows. Every
 * row field is a string except rid, whose value above zero sends the activity to refund detail.
 */
package com.dorromex.yali.ui.shop.message.orderMess

class OrderMessBean {


    var count: String = ""
    var result: List<ResultBean>? = null

    class ResultBean {
        var id: String = ""
        var title: String = ""
        var content: String = ""
        var create_time: String = ""
        var is_read: String = ""
        var order_sn: String = ""
        var type: String = ""
        var item_name: String = ""
        var item_thumb: String = ""
        var payment_time: String = ""
        var head_pic = ""
        var order_id: String = ""
        var rid: Int = 0
    }
}
