/*
 * Holds the newest-items response: a count and a nullable result list whose entries carry the
 * fields read by the adapter and the activity.
 */
package com.dorromex.yali.ui.user.index.newitem

class NewItemBean {

    var count: Int = 0
    var result: List<ResultBean>? = null

    class ResultBean {
        var id: String? = null
        /**
         * Defaults to 0.0 when absent, which shows as "0.0km".
         */
        var juli = 0.0
        var name: String? = null
        var time: String? = null
        var buynum: String? = null
        var thumb: String? = null
        var price: String? = null
        var create_time: String? = null
        var summary:String?=null
    }
}
