/*
 * Holds a parsed message-list response: a count and a list of rows, each made of nullable strings
 * for id, type, title, content, time, read flag and order number.
 */
package com.dorromex.yali.ui.shop.message.sysmes

/**
 * 系统消息
 */

class SysMesBean {

    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {

        var id: String? = null
        var type: String? = null
        var title: String? = null
        var content: String? = null
        var create_time: String? = null
        var is_read: String? = null
        var order_sn: String? = null
    }
}
