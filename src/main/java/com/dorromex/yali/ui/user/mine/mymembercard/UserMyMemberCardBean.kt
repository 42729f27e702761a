/*
 * Holds one member-card reply, made of a total count and a page of per-store entries, with all
 * fields as nullable strings.
 */
package com.dorromex.yali.ui.user.mine.mymembercard

class UserMyMemberCardBean {

    var count: String? = null
    var result: List<ResultBean>? = null
    class ResultBean {
        var store_id: String? = null
        var store_name: String? = null
        var logo: String? = null
        var num: String? = null
    }
}
