/*
 * Holds one bargain activity's details and its participant list as parsed from the server
 * response; every field, including count and sum, is a nullable String, so numeric values stay as
 * text.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.detail

class BargainDetailBean {

    var id: String? = null
    var name: String? = null
    var desc: String? = null
    var item_id: String? = null
    var item_name: String? = null
    var item_thumb: String? = null
    var start_time: String? = null
    var end_time: String? = null
    var count: String? = null
    var result: List<ResultBean>? = null

    /**
     * One participant row in result: avatar, user identity, order flag, amount and buy time.
     */
    class ResultBean {

        var head_pic: String? = null
        var username: String? = null
        var uid: String? = null
        var is_addorder: String? = null
        var sum: String? = null
        var buy_time: String? = null
    }
}
