/*
 * Holds the parsed usage-log reply: an optional count and a nullable list of records whose fields
 * are all nullable strings.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard.timecarddetail

class TimeCardDetailBean {

    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {
        var id: String? = null
        var card_id: String? = null
        var uid: String? = null
        var use_time: String? = null
        var use_num: String? = null
        var surplus: String? = null
        var desc: String? = null
        var images: String? = null
    }
}
