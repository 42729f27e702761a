package com.dorromex.yali.ui.user.productdetail.submitCarOrder

/**
 * Every field has a default, so a bean built with no arguments never holds null; numbers stay text
 * apart from coupon_id.
 */
class CouponsBean {
    var coupon_id : Int=0//用户优惠券id
    var isSelected: Boolean = false
    var id: String = ""//优惠券id
    var name: String = ""//优惠券名称
    var amount: String = ""//满减
    var discount: String = ""//打折
    var norm: String = ""//礼盒装
    var start_time: String = ""
    var expire_time: String = ""
    var coupon_type: String = ""//1满减2打折
    var member_type:String=""//尊享类型：couponAll：0.所有会员都可用，couponVip：2.会员及以上，1.黄牛及以上
    var surplus_num:String=""//剩余数量
    var use_type:String=""//使用类型0:全场1部分
    var items:String=""//部分使用的列表
    var cids:String=""//多个分类时逗号分割
    var usetime_type:String=""//使用有效期类型:1.领取之日起,天数2.固定时间
    var time_1:String=""//开始时间
    var time_2:String=""//结束时间
    var time_3:String=""//使用天数
    var time_4:String=""//开始时间
    var time_5:String=""//结束时间
}
