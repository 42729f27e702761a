/*
 * Holds the parsed participant-list response. It has summary fields (count, username, head_pic,
 * uid, is_addorder) and result, the rows that HelpMianUserDetailAdapter renders.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.mian.userdetail

class HelpMianUserDetailBean {


    /**
     * count : 2
     * uid : 10000023
     * is_addorder : 1
     */

    var count: String? = null
    var username: String? = null
    var head_pic: String? = null
    var uid: String? = null
    var is_addorder: String? = null

    var result: List<ResultBean>? = null

    /**
     * One participant row; each field stays null unless the response supplies it.
     */
    class ResultBean {
        var nickname: String? = null
        var create_time: String? = null
        var wx_pic: String? = null
    }

}
