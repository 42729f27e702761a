/*
 * Holds one activity's detail data as parsed from the server response. Every scalar field is a
 * string that starts empty, except max and max_discount, which start as "0". The adv object and
 * both lists start non-null. AdvBean holds one ad, and PrizeBean holds one prize row of the kind
 * that ProductAdapter draws.
 */
package com.dorromex.yali.ui.user.index.activity.help.detail

import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorBean

class HelpDetailBean {

    var id=""
    var bargain_id=""
    var store_id=""
    var images=""
    var username=""
    var head_pic=""
    var tagline=""
    var end_time=""
    var is_addorder=""
    var ac_expire_time=""
    var name=""
    var user_expire_time=""
    var item_name=""
    var item_thumb=""
    var item_price=""
    var count=""
    var type=""
    var discount=""
    var join_count=""
    var view=""
    /**
     * Starts as an empty AdvBean, so adv.id can be read without a null check.
     */
    var adv=AdvBean()
    var is_buy=""
    var is_valid=""
    var is_end=""
    var max="0"
    var success=""//帮砍成功
    var max_discount="0"
    var exchange=""
    var assistor=ArrayList<HelpAssistorBean>()
    var prize=ArrayList<PrizeBean>()

    class AdvBean {

        var id=""
        var type=""
        var image=""
        var link=""
        var item_id=""
    }

    class PrizeBean {

        var item_id=""
        var item_name=""
        var item_thumb=""
        var item_price=""
        var item_stock=""
        var level_num=""
        var count=""
    }

}
