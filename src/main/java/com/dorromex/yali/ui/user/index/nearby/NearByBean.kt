/*
 * Holds the parsed nearby response: a count and a nullable list of store rows. The activity reads
 * store_id for navigation, and the adapter reads the display fields.
 */
package com.dorromex.yali.ui.user.index.nearby

class NearByBean{

    var count = 0
    var result: List<ResultBean>? = null

    class ResultBean {
        var id: String? = null
        var store_id: String? = null
        var images: String? = null
        var store_name: String? = null
        var buynum: String? = null
        var circles: String? = null
        var address: String? = null
        var juli: String? = null
        var price: String? = null
        var label: String? = null
        /**
         * Defaults to 0.0 but accepts null; the adapter treats null as "no score".
         */
        var item_score:Double? = 0.0
        var activity: List<String>? = null
    }
}
