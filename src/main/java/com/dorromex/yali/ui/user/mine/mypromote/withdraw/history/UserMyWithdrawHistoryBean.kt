/*
 * Holds one response page: an optional record list and a count, each record with amount, fee
 * percentage, status and times.
 */
package com.dorromex.yali.ui.user.mine.mypromote.withdraw.history

class UserMyWithdrawHistoryBean{
    var result: List<ResultBean>? = null
    var count = ""

    class ResultBean{
        var amount: Double = 0.0
        var fee: Double = 0.0
        var id = ""
        var status = ""
        var create_time = ""
        var success_time = ""
    }
}
