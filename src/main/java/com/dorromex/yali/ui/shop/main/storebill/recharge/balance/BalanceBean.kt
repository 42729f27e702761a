/*
 * Holds one page of recharge log entries and a count, with every field a nullable string.
 */
package com.dorromex.yali.ui.shop.main.storebill.recharge.balance

class BalanceBean {

    /**
     * Shown unchanged in the fragment's tv_count.
     */
    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {

        var amount: String? = null
        var create_time: String? = null
        var head_pic: String? = null
        var id: String? = null
        var memo: String? = null
        var uid: String? = null
        var username: String? = null
    }
}
