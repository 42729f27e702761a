/*
 * Data holder for a paged response: a count and a nullable list of items. Each item carries its
 * identifiers, name, thumbnail, summary, price, discount and distance. Fields start at 0 or null.
 */
package com.dorromex.yali.ui.user.index.indexfirst

class IndexFirstBean {
    var count: Int = 0
    /**
     * When this is null the activity appends nothing for that page.
     */
    var result: List<ResultBean>? = null

    class ResultBean {
        var ac_id: Int = 0
        var ctime: Int = 0
        var discounts: Double = 0.0
        var etime: Int = 0
        var first_price: Double = 0.0
        var id: Int = 0
        /**
         * Passed to the detail screen as the "item_id" extra.
         */
        var item_id: String? = null
        var juli: Double = 0.0
        var limit: String? = null
        var name: String? = null
        var price: String? = null
        var status: Int = 0
        var stime: Any? = null
        var stock: Int = 0
        var store_id: String? = null
        var summary: String? = null
        var thumb: String? = null
        var type: String? = null
        var _id: String? = null

    }
}
