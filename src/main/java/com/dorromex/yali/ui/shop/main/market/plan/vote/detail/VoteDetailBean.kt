/*
 * Holds one vote activity's details as delivered in the ranking response. The scalar fields are
 * all nullable strings, and the prize and result lists are optional.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.detail

class VoteDetailBean {

    var count: String? = null
    var name: String? = null
    var start_time: String? = null
    var end_time: String? = null
    var view: String? = null
    var join_count: String? = null
    var part_count: String? = null
    var desc: String? = null
    var id: String? = null

    var prize: MutableList<PrizeBean>? = null
    var result: MutableList<ResultBean>? = null

    class PrizeBean {
        /**
         * Rank number. VotePrizeDetailAdapter shows it and picks a badge from it, and it stays 0
         * when it is never set.
         */
        var level: Int = 0
        var item_name: String? = null
    }

    class ResultBean {
        var uid: String? = null
        var username: String? = null
        var head_pic: String? = null
        var count: String? = null
    }


}
