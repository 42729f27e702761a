/*
 * Holds the decoded payload of the invite-user request: a count string and a nullable list of
 * member rows, every field a nullable String.
 */
package com.dorromex.yali.ui.user.mine.mypromote.team

class UserTeamBean {

    var count: String? = null
    /**
     * Null when the server sends no list; the views then append nothing.
     */
    var result: List<ResultBean>? = null

    class ResultBean {

        var id: String? = null
        var type: String? = null
        var user_id: String? = null
        var pid: String? = null
        var uid: String? = null
        var username: String? = null
        var other_valid: String? = null
        var is_valid: String? = null
        var remain: String? = null
        var head_pic: String? = null
        var create_date: String? = null
        var create_time: String? = null
        var is_buy: String? = null
    }
}
