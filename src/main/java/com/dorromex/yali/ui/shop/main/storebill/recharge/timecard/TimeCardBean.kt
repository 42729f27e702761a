/*
 * Holds one page of time card records plus a count string that the fragment shows as a total;
 * every field is a nullable string.
 */
package com.dorromex.yali.ui.shop.main.storebill.recharge.timecard

class TimeCardBean {
    var result: List<ResultBean>? = null
    var count: String? = null

    class ResultBean {
        var id: String? = null
        var username: String? = null
        var uid: String? = null
        var num: String? = null
        var desc: String? = null
        var type: String? = null
        var create_time: String? = null
        var head_pic: String? = null

    }
}
