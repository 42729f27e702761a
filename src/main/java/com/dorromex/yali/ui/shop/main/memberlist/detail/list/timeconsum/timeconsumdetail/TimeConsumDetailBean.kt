/*
 * Holds the card fields from the membercardinfo response as nullable strings. The activity parses
 * surplus to an int, and a type of "3" selects the capped count.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum.timeconsumdetail

class TimeConsumDetailBean {

    var id: String? = null
    var card_id: String? = null
    var uid: String? = null
    var surplus: String? = null
    var images: String? = null
    var name: String? = null
    var type: String? = null
    var start_time: String? = null
    var end_time: String? = null
}
