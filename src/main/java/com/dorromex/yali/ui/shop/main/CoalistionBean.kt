/*
 * Data holder for a store coalition record; the main fragment passes its ac_id on as the detail
 * screen's id.
 */
package com.dorromex.yali.ui.shop.main

class CoalistionBean {

    var surplus = 0

    var id = ""
    var ac_id = ""
    var store_id = ""
    var num = ""
    var is_agree = ""
    var create_time = ""
    var check_time = ""
    var name = ""
    var img = ""
    var start_time = ""
    var end_time = ""
}
