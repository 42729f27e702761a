/*
 * Models the product list response: a count, a nullable list of result items, and for each item a
 * nullable list of VIP level prices.
 */
package com.dorromex.yali.ui.user.index.shopdetail.shopproduct

class ShopProductBean {

    var count: String? = null
    /**
     * When result is null, the activity leaves its list unchanged.
     */
    var result: List<ResultBean>? = null

    class ResultBean {
        var cid_1: String? = null
        var id: String? = null
        var mprice: String? = null
        var name: String? = null
        var price: String? = null
        var thumb: String? = null
        var buynum:String? = null
        var star_amount:String? = null
        /**
         * Each entry pairs a VIP level and name with its price.
         */
        var vip_price: List<VipPriceBean>? = null

        class VipPriceBean {
            var vip_level: String? = null
            var vip_name: String? = null
            var vip_price: String? = null
        }
    }
}
