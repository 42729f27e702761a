/*
 * Holds one points product's details; Serializable so the activity can pass it whole as an Intent
 * extra.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.shopdetail

import java.io.Serializable

class IntergralDetailBean: Serializable {

    var id: String? = null
    var store_id: String? = null
    var name: String? = null
    var market_points: Int? = null
    var stock: String? = null
    var images: List<String>? = null
}
