/*
 * Holds one page of invite earnings: a count as text and a nullable list of ResultBean rows whose
 * fields are all nullable strings.
 */
package com.dorromex.yali.ui.user.mine.mypromote

class UserInviteInfoBean {

    var count: String? = null
    /**
     * When null, the activity leaves its list unchanged but still updates empty-state visibility.
     */
    var result: List<ResultBean>? = null

    class ResultBean {

        var id: String? = null
        var pid: String? = null
        var uid: String? = null
        var status: String? = null
        var rate: String? = null
        var total_amount: String? = null
        var amount: String? = null
        var pay_time: String? = null
        var type: String? = null
        var store_id: String? = null
        var order_id: String? = null
        var store_name: String? = null
        var username: String? = null
        var koudian: String? = null
        var award: String? = null
        var payment_time: String? = null
    }
}
