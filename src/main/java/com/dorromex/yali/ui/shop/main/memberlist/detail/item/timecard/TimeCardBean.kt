/*
 * Models the membercard response: an optional count, member summary and list of cards, all as
 * nullable strings. ResultBean is Serializable because the activity passes single cards through
 * intent extras.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard

import java.io.Serializable

class TimeCardBean : Serializable {

    var count: String? = null
    var member: MemberBean? = null
    var result: List<ResultBean>? = null

    class MemberBean {

        var username: String? = null
        var mobile: String? = null
        var head_pic: String? = null
        var vip_level: String? = null
    }

    /**
     * One card row. It is sent whole as the "resultBean" extra to the detail screen.
     */
    class ResultBean : Serializable {

        var uid: String? = null
        var id: String? = null
        var name: String? = null
        var price: String? = null
        var num: String? = null
        var type: String? = null
        var validity_time: String? = null
        var images: String? = null
        var from: String? = null
        var surplus: String? = null
    }
}
