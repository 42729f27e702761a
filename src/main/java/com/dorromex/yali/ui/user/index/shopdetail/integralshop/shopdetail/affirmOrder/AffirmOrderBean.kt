/*
 * Holds the data payload of the affirm-order reply: item_info with the item's name, thumb and
 * related details, and receiver, which may be null. A null receiver makes the activity show the
 * add-address row. Every field is mutable and starts as null or 0 until filled.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.shopdetail.affirmOrder

class AffirmOrderBean {

    var item_info: ItemInfoBean? = null
    var receiver: ReceiverBean? = null
    var amount_points: Int = 0
    var user_points: String? = null

    class ItemInfoBean {

        var id: String? = null
        var store_id: String? = null
        var name: String? = null
        /**
         * Kept as text here, while the activity computes the shown price from IntergralDetailBean
         * instead.
         */
        var market_points: String? = null
        var thumb: String? = null
        var stock: String? = null
        var images: List<String>? = null
    }

    class ReceiverBean {

        var id: String? = null
        var name: String? = null
        var mobile: String? = null
        var is_default: String? = null
        var province: String? = null
        var city: String? = null
        var district: String? = null
        var province_name: String? = null
        var city_name: String? = null
        var district_name: String? = null
        var address: String? = null
        var area: String? = null
    }
}
