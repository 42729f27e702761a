/*
 * Holds one list entry decoded from the server reply. Its strings default to empty, and its two
 * remaining times, in seconds, default to 0.
 */
package com.dorromex.yali.ui.user.index.activity.fight

class FightBean {
    var _id = ""
    var item_id = ""
    var ac_id = ""
    var store_id = ""
    var num = ""
    var join_price = ""
    var price = ""
    var mprice = ""
    var name = ""
    var thumb = ""
    var cover_path = ""
    var ac_status = ""
    var remain_start_time = 0L
    var remain_time = 0L
}
