/*
 * Holds one product row as parsed from the server response; every field is a nullable string, so
 * prices and counts stay unconverted.
 */
package com.dorromex.yali.ui.user.index.activity.aashop

class AAShopBean {
    var _id: String? = null
    var store_id: String? = null
    var ac_id: String? = null
    var item_id: String? = null
    var thumb: String? = null
    var aa_price: String? = null
    var name: String? = null
    var mprice: String? = null
    var cover_path: String? = null
    var num: String? = null
    var ac_status: String? = null
    var remain_time: String? = null
}
