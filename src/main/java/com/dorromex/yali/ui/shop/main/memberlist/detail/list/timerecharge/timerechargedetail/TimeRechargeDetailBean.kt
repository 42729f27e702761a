/*
 * Holds the fields that the cardinfo response decodes into; every field is a nullable string, even
 * num, price and end_time.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge.timerechargedetail

class TimeRechargeDetailBean {
    var id:String?=null
    var name:String?=null
    var desc:String?=null
    var type:String?=null
    var num:String?=null
    var price:String?=null
    var images:String?=null
    var start_time:String?=null
    var end_time:String?=null

}
