/*
 * Plain data holder filled by the presenter's JSON callback. result is one page of items and may
 * be null, and count comes alongside it.
 */
package com.dorromex.yali.ui.user.index.holiday

class HolidayBean {

    var result: List<ResultBean>? = null
    var count: Int = 0

    class ResultBean {
        var ac_id: Int = 0
        var _id: String = ""
        var type: String = ""
        var store_id: String = ""
        var name: String = ""
        /**
         * Sent as the "item_id" extra to the product detail screen.
         */
        var item_id: String = ""
        var summary: String = ""
        /**
         * Kept as text so the adapter can split it at the dot.
         */
        var price: String = ""
        var thumb: String = ""
        var stime: Int = 0
        var etime: Int = 0
        var limit: String = ""
        var status: Int = 0
        var ctime: Int = 0
        var id: Int = 0
        var juli: String = ""
        var limitation: String = ""
        var buynum: String = ""
        var ac_name: String = ""
        var stock: Int = 0
    }

}
