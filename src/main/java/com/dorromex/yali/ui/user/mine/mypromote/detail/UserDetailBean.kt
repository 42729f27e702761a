/*
 * Holds one page of userInviteInfo results: a count and a nullable list of rows, whose string
 * fields all default to empty.
 */
package com.dorromex.yali.ui.user.mine.mypromote.detail

class UserDetailBean {

    var count: String = ""
    /**
     * When this is null, the fragment adds nothing to its list for that page.
     */
    var result: List<ResultBean>? = null

    class ResultBean {
        var type: String = ""
        var uid: String = ""
        var pid: String = ""
        var order_id: String = ""
        var award: String = ""
        var rate: String = ""
        var id: String = ""
        var store_id: String = ""
        var amount: String = ""
        var koudian: String = ""
        var total_amount: String = ""
        var pay_time: String = ""
        var status: String = ""
        var head_pic: String = ""
        var payment_time: String = ""
        var store_name: String = ""
        var username: String = ""
    }
}
