/*
 * Holds one page of the nearby-store response: a count and the store rows that CircumAdapter
 * binds, with every row field nullable.
 */
package com.dorromex.yali.ui.user.index.circum

class CircumBean {
    var count: Int=0
    var result: List<ResultBean>? = null

    class ResultBean {
        var address: String? = null
        var id: String? = null
        var images: String? = null
        var item_score: Double?=null
        var buynum: String? = null
        var circles: String? = null
        var city: String? = null
        var price: String? = null
        var store_name: String? = null
        var store_id: String? = null
        /**
         * Activity codes that CircumAdapter maps to badge labels.
         */
        var activity: MutableList<String>? = null
        var label: String? = null
    }
}
