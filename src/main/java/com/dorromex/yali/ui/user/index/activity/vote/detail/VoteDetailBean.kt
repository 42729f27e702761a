/*
 * Holds vote detail data as flat String fields that all start empty. It also holds one nested
 * AdvBean and two lists, of HelpAssistorBean and PrizeBean entries. The nested object and lists
 * start as an empty AdvBean and empty lists rather than null.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail

import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorBean

import java.util.ArrayList

class VoteDetailBean {
    var  id = ""
    var  bargain_id = ""
    var  store_id = ""
    var  images = ""
    var  username = ""
    var  head_pic = ""
    var  tagline = ""
    var  end_time = ""
    var  ac_expire_time = ""
    var  name = ""
    var  user_expire_time = ""
    var  item_name = ""
    var  item_thumb = ""
    var  thumb = ""
    var  item_price = ""
    var  count = ""
    var  type = ""
    var  discount = ""
    var  price = ""
    var  join_count = ""
    var  view = ""
    /**
     * Starts as a fresh AdvBean, so its fields read as empty strings until it is replaced.
     */
    var  adv  = AdvBean()
    var  is_buy = ""
    var  is_valid = ""
    var  is_end = ""
    var  max = ""
    /**
     * Reuses the assistor bean from the help detail package rather than a type defined for votes.
     */
    var  assistor : ArrayList<HelpAssistorBean> = arrayListOf()
    var  prize : ArrayList<PrizeBean> = arrayListOf()
    class  AdvBean{
        var  id = ""
        var  image = ""
        var  link = ""
        var  item_id = ""
        var  type = ""
    }

    class PrizeBean{
        var  item_id = ""
        var  item_name = ""
        var  item_thumb = ""
        var  item_price = ""
        var  item_stock = ""
        var  price = ""
        var  thumb = ""
        var  level = ""
    }
}
