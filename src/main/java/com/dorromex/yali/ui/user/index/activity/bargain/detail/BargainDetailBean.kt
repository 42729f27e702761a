/*
 * Holds one bargain detail response as mutable properties whose defaults are empty strings, zero
 * or empty collections, so a field the response omits stays at that default instead of becoming
 * null.
 */
package com.dorromex.yali.ui.user.index.activity.bargain.detail

import com.dorromex.yali.ui.user.index.activity.bargain.detail.assistor.AssistorBean

class BargainDetailBean {
    var id: String = ""
    var store_id: String = ""
    var images: String = ""
    var username: String = ""
    var head_pic: String = ""
    var tagline: String = ""
    var end_time: String = ""
    var name: String = ""
    var item_name: String = ""
    var item_thumb: String = ""
    var item_price: String = ""
    var count: String = ""
    var type: String = ""
    var discount: String = ""
    var join_count: String = ""
    var view: String = ""
    var adv: AdvBean = AdvBean()
    var is_buy: String = ""
    var is_valid: String = ""
    var is_end: String = ""
    var ac_price: String = ""
    var is_addorder: String = ""
    var item_id: String = ""
    var success: String = ""
    /**
     * Both expiry times are held as Long numbers, while end_time stays a string.
     */
    var ac_expire_time: Long = 0
    var user_expire_time: Long = 0
    var bargain_id: Int = 0
    var assistor: ArrayList<AssistorBean> = ArrayList()

    /**
     * Nested holder for the advertisement block; the adv property starts out as an empty instance,
     * so it is never null.
     */
    class AdvBean {
        var image: String = ""
        var id: String = ""
        var link: String = ""
        var item_id: String = ""
        var type: String = ""
    }
}
