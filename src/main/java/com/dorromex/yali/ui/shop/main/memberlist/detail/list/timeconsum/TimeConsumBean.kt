/*
 * Holds the payload of the membercard reply: the member header in member, one page of cards in
 * result, and count. Every field is a nullable String, so numbers arrive as text and any of them
 * may be absent.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum

class TimeConsumBean {

    var member: MemberBean? = null

    var result: List<ResultBean>? = null
    var count: String? = null

    class MemberBean {
        var username: String? = null
        var mobile: String? = null
        var head_pic: String? = null
        var vip_level: String? = null
    }

    class ResultBean {
        var id: String? = null
        var uid: String? = null
        var num: String? = null
        var price: String? = null
        var type: String? = null
        var validity_time: String? = null
        var images: String? = null
        var name: String? = null
        var from: String? = null
        var surplus: String? = null

    }
}
