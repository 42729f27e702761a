/*
 * Holds the browsing-history response: result lists the day groups, each with a time label and its
 * viewed entries in list. The adapter shows time as the day header and reads item_id from an entry
 * to open its detail page.
 */
package com.dorromex.yali.ui.user.mine.myspoor

class UserMySpoorBean {
    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {
        var time: String? = null
        var list: List<ListBean>? = null

        class ListBean {
            var id: String? = null
            var store_id: String? = null
            var item_id: String? = null
            var price: String? = null
            /**
             * Non-null, and 0.0 when no value is set.
             */
            var juli: Double = 0.toDouble()
            var lat: String? = null
            var lng: String? = null
            var name: String? = null
            var buynum: String? = null
            var create_time: String? = null
            var thumb: String? = null
            var company_address: String? = null
            var company_address_detail: String? = null
            var counties: String? = null
            var circles: String? = null
            var circles_name: String? = null
            var item_score: Double? = null
        }
    }
}
