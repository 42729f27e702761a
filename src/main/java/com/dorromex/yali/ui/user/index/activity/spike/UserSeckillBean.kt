/*
 * Serializable row model parsed from the seckill list response. The two remaining times are
 * seconds, and 0 means none is left.
 */
package com.dorromex.yali.ui.user.index.activity.spike

import java.io.Serializable

class UserSeckillBean : Serializable {

    var _id: String = ""
    var item_id: String = ""
    var ac_id: String = ""
    var store_id: String = ""
    var price: String = ""
    var s_price: String = ""
    var join_price: String = ""
    var name: String = ""
    var thumb: String = ""
    var cover_path: String = ""
    var ac_status: String = ""//1 活动中 0 未开始
    var remain_time: Long = 0L //距离结束的时间戳 ac_status=1
    var remain_start_time: Long = 0L //距离开始
    var timeFlag:Boolean=false
}
