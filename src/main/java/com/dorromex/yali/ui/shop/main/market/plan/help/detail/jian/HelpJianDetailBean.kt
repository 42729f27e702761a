/*
 * Plain data holder for one activity's detail: its fields, an ItemBean with three level thumbnails
 * and names, and a list of ResultBean participant rows. Every field is a nullable String
 * defaulting to null, except item_id, which defaults to 0.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.jian

class HelpJianDetailBean {
    var type: String? = null
    var id: String? = null
    var name: String? = null
    var view: String? = null
    var start_time: String? = null
    var end_time: String? = null
    var desc: String? = null
    var part_count: String? = null
    var count: String? = null
    var item_id: Int = 0
    var item: ItemBean? = null
    /**
     * Stays null until filled from a response; readers must handle null.
     */
    var result: List<ResultBean>? = null

    class ItemBean {
        var level_1_thumb: String? = null
        var level_2_thumb: String? = null
        var level_3_thumb: String? = null
        var level_1_name: String? = null
        var level_2_name: String? = null
        var level_3_name: String? = null
    }

    class ResultBean {
        var uid: String? = null
        var username: String? = null
        var head_pic: String? = null
        var count: String? = null
        var buy_time: String? = null
        var is_addorder: String? = null
    }
}
