/*
 * Holds the detail data for one activity. Its top-level fields are nullable strings, a nested
 * ItemBean holds three levels of names and thumbnails, and a list of ResultBean rows describes
 * each participant. HelpMainDetailPresenter.zhuliActUsers passes this object whole to the view.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.mian

class HelpMainDetailBean(){

    var desc: String? = null
    var view: String? = null
    var id: String? = null
    var start_time: String? = null
    var part_count: String? = null
    var name: String? = null
    /**
     * item_id is the only non-nullable number here, and it stays 0 unless it is set.
     */
    var item_id: Int = 0
    var count: String? = null
    var type: String? = null
    var end_time: String? = null
    var item: ItemBean? = null
    /**
     * result can be null, so callers must check it before they iterate.
     */
    var result: List<ResultBean>? = null

    class ItemBean{

        var level_1_name: String? = null
        var level_1_thumb: String? = null
        var level_2_name: String? = null
        var level_2_thumb: String? = null
        var level_3_name: String? = null
        var level_3_thumb: String? = null
    }

    class ResultBean{

        var uid: String? = null
        var is_addorder: String? = null
        var buy_time: String? = null
        var count: String? = null
        var username: String? = null
        var head_pic: String? = null
    }
}
