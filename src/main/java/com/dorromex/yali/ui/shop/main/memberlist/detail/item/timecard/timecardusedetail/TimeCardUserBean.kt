/*
 * Holds the parsed usage-log response, a count plus a list of entries whose fields all arrive as
 * nullable strings.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard.timecardusedetail

/**
 * 次卡使用明细
 */
class TimeCardUserBean {

    var count: String? = null
    var result: List<ResultBean>? = null


    class ResultBean {
        var id: String? = null
        var card_id: String? = null
        var name: String? = null
        var num: String? = null
        var validity_time: String? = null
        var images: String? = null
        var use_time: String? = null
        var use_num: String? = null
        /**
         * The adapter compares this against "3" to choose between counted and unlimited display.
         */
        var type: String? = null
        var surplus: String? = null
    }
}
