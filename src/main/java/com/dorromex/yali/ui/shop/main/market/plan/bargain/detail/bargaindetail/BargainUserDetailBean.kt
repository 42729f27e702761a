/*
 * Holds the assistor detail payload for a bargain: count, sum and user fields as nullable strings,
 * plus an optional list of ResultBean entries.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.detail.bargaindetail

class BargainUserDetailBean {

    var count: String? = null
    var sum: String? = null
    var uid: String? = null
    var username: String? = null
    var head_pic: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {

        var nickname: String? = null
        var wx_pic: String? = null
        var create_time: String? = null
        var bargain_money: String? = null
    }
}
