/*
 * Holds one page of system messages parsed from the list response; every field is nullable and
 * starts as null.
 */
package com.dorromex.yali.ui.user.index.message.sysmes

class UserSysMesBean {
    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {
        var content: String? = null
        var create_time: String? = null
        var id: String? = null
        var is_read: String? = null
        var order_sn: String? = null
        var title: String? = null
        var type: String? = null
    }
}
