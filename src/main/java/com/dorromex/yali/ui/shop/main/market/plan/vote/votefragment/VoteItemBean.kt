/*
 * Holds one page of the vote list response: a count string and the vote items with their dates and
 * status.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.votefragment

class VoteItemBean {

    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {

        var desc: String? = null
        var end_time: String? = null
        var id: String? = null
        var name: String? = null
        var start_time: String? = null
        var status: String? = null
    }
}
