/*
 * Holds a card-list reply: count as text and one page of card rows in result. Every field is
 * nullable, and both classes are Serializable so a row can be passed in an Intent.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge

import java.io.Serializable

class TimeRechargeBean : Serializable {
    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean:Serializable {
        var desc: String? = null
        var id: String? = null
        var images: String? = null
        var name: String? = null
        var num: String? = null
        var price: String? = null
        var type: String? = null
    }
}
