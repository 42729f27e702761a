/*
 * Response data for one page of card-use records: a count string and a nullable list of records,
 * with every record field a nullable string.
 */
package com.dorromex.yali.ui.shop.main.storebill.consume.timecard

class TimeCardBean {

    var count: String? = null
    var result: MutableList<ResultBean>? = null

    class ResultBean {

        var desc: String? = null
        var head_pic: String? = null
        var surplus: String? = null
        var id: String? = null
        var use_time: String? = null
        var uid: String? = null
        var type: String? = null
        var username: String? = null

    }
}
