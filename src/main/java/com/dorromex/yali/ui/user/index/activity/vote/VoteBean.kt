/*
 * Holds one page of vote results as parsed from the response: every field is nullable except info,
 * which defaults to an empty string.
 */
package com.dorromex.yali.ui.user.index.activity.vote

class VoteBean {
    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {
        var count: String? = null
        var end_time: String? = null
        var expire_time: String? = null
        var id: String? = null
        var join: String? = null
        var name: String? = null
        var start_time: String? = null
        var thumb: String? = null
        var time: String? = null
        var info: String = ""
    }
}
