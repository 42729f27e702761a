/*
 * Holds one page of the kanjiaIndex response: a count and a nullable result list whose items carry
 * only nullable string fields.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.bargainfragment

class BargainItemBean {

    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {

        var id: String? = null
        var name: String? = null
        var desc: String? = null
        var start_time: String? = null
        var end_time: String? = null
        var status: String? = null
    }
}
