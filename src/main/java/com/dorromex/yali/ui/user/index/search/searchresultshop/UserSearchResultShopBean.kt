/*
 * Holds a shop search response: count stays a string, and result holds one ResultBean per shop for
 * the adapter to bind.
 */
package com.dorromex.yali.ui.user.index.search.searchresultshop

class UserSearchResultShopBean {

    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {

        var store_id: String? = null
        var logo: String? = null
        var price: String? = null
        var item_score: Double? = null
        var label: String? = null
        var store_name: String? = null
        var circles: String? = null
        var company_address: String? = null
        var counties: String? = null
        var juli: String? = null
        var circles_name: String? = null
        /**
         * This is the only non-nullable field, defaulting to 0.
         */
        var buynum: Int = 0
        var id: String? = null
        var city: String? = null
        var activity: List<String>? = null
    }
}
