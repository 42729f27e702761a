/*
 * Holds the parsed financial-records response: a count and a balance as strings, plus a list of
 * records. Every field is nullable.
 */
package com.dorromex.yali.ui.user.mine.mybalance.balancedetail.balancedetailfragment

class UserBalanceDetailItemBean {

    var count: String? = null
    var balance: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {

        var create_time: String? = null
        var name: String? = null
        var memo: String? = null
        var type: String? = null
        var id: String? = null
        var amount: String? = null
    }
}
