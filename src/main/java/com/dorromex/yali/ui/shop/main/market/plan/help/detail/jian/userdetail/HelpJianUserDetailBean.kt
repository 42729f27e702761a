/*
 * Holds the data object of the assistor-list response: fields for one user, plus a result list
 * whose entries the adapter shows as rows.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.jian.userdetail

class HelpJianUserDetailBean {

    var count: String? = null
    var uid: String? = null
    var is_addorder: String? = null
    var username: String? = null
    var head_pic: String? = null
    var result: List<ResultBean>? = null

    /**
     * The adapter reads only these three fields.
     */
    class ResultBean {


        var wx_pic: String? = null
        var nickname: String? = null
        var create_time: String? = null
    }


}
