/*
 * Parsed favourites reply: a count and a nullable list of stores with ids, name and logo.
 */
package com.dorromex.yali.ui.user.mine.mycollect.shopfragment

class UserShopItemBean {

    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {
        var id: String? = null
        var store_id: String? = null
        var store_name: String? = null
        var logo: String? = null
    }
}
