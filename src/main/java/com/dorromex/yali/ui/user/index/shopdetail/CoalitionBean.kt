/*
 * Serializable record of a shop offer: is_buy is an Int that starts at 0, and every other field is
 * a string that starts out empty.
 */
package com.dorromex.yali.ui.user.index.shopdetail

import java.io.Serializable

class CoalitionBean : Serializable{
    var is_buy =0
    var qrcode =""
    var id  = ""
    var name  = ""
    var store_id  = ""// 门店ID
    var price =""
    var img  =""
    var desc  = ""
    var start_time  = ""// 开始时间
    var end_time  = ""// 结束时间
    var create_time =""
    var num  = ""
    var surplus =""// 剩余量
    var status  = ""// 状态
}
