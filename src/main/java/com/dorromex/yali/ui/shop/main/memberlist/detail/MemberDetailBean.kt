/*
 * Holds one member's details as nullable strings. It is Serializable so the detail screen can pass
 * the whole object to sub-screens as an intent extra.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail

import java.io.Serializable

class MemberDetailBean :Serializable{

    var id: String? = null
    var uid: String? = null
    var realname: String? = null
    var mobile: String? = null
    var vip_level: String? = null
    var balance: String? = null
    var score: String? = null
    var head_pic: String? = null
    var vipcard: String? = null
    var coupon: String? = null

}
