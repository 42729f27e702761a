/*
 * Models a bargain list reply: a count string and the result entries. Each entry holds id, name,
 * item_id, stock, timing, thumb, join and info as strings.
 */
package com.dorromex.yali.ui.user.index.activity.bargain

class BargainBean {
    var count: String = ""
    var result: ArrayList<ResultBean> = ArrayList()

    class ResultBean {
        var id: String = ""
        var name: String = ""
        var item_id: String = ""
        var stock: String = ""
        var start_time: String = ""
        var end_time: String = ""
        var thumb: String = ""
        var time: String = ""
        var join: String = ""
        var expire_time: String = ""
        var info: String = ""
    }
}
