/*
 * Parsed score-log page: a count and a nullable list of records whose fields are all nullable
 * strings, including the amount and type the adapter displays.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.integral.integralfra

class IntegralFraBean {

    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {

        var id: String? = null
        var uid: String? = null
        var create_time: String? = null
        var memo: String? = null
        var amount: String? = null
        var type: String? = null
        var store_id: String? = null
    }
}
