/*
 * Holds one page of the response: count is shown as text by the fragment, and result holds the
 * rows that BalanceAdapter renders. Every field is a nullable String.
 */
package com.dorromex.yali.ui.shop.main.storebill.consume.balance

class BalanceBean {

    /**
     * The fragment puts this value into tv_count unchanged each time a page arrives.
     */
    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {

        var id: String? = null
        var uid: String? = null
        var amount: String? = null
        var create_time: String? = null
        var memo: String? = null
        var username: String? = null
        var head_pic: String? = null

    }
}
