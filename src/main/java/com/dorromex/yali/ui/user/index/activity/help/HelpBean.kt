/*
 * Models one page of the list response as a count and a nullable list of rows. Every row field is
 * a nullable string except info, which defaults to empty so it can be shown directly.
 */
package com.dorromex.yali.ui.user.index.activity.help

class HelpBean {

    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {

        var id: String? = null
        var type: String? = null
        var item_id: String? = null
        var name: String? = null
        var start_time: String? = null
        var end_time: String? = null
        var expire_time: String? = null
        var thumb: String? = null
        var time: String? = null
        var info: String = ""
        var level_1: String? = null
        var join: String? = null
    }
}
