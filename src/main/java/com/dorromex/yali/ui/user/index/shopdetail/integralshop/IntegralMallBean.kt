/*
 * Parsed points-mall response: the user's points score plus one page of goods, with every field
 * nullable and null until set.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop

class IntegralMallBean {

    var score: String? = null
    var list: List<ListBean>? = null

    class ListBean {

        var id: String? = null
        var store_id: String? = null
        var thumb: String? = null
        var name: String? = null
        var market_points: String? = null
        var stock: String? = null
    }
}
