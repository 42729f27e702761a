/*
 * Holds the parsed response for one vote's user detail: the user's own fields plus a list of
 * result entries.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.detail.userdetail

class VoteUserDetailBean {

    var count: String? = null
    var uid: String? = null
    var username: String? = null
    var head_pic: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {

        var create_time: String? = null
        var nickname: String? = null
        var wx_pic: String? = null
    }
}
