/*
 * Response payload: count is text shown beside the list, result holds one page of member rows, and
 * every field is nullable.
 */
package com.dorromex.yali.ui.user.mine.mymember

class UserMyMemberBean{

    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {

        var id: String? = null
        var name: String? = null
        var logo: String? = null
        var store_id: String? = null
        var store_name: String? = null
        var card_num: String? = null
    }
}
