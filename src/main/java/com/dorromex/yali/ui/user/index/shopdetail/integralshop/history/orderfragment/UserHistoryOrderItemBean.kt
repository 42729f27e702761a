package com.dorromex.yali.ui.user.index.shopdetail.integralshop.history.orderfragment

/**
 * Every field defaults to an empty string, so a missing value shows as blank text.
 */
class UserHistoryOrderItemBean {
    var id: String = ""
    var order_sn: String = ""//  订单编号
    var goods_id: String = ""//  商品id
    var store_id: String = ""// 店铺id
    var status: String = ""// 订单状态 1待发货； 2待收货； 3已完成
    var name: String = ""//商品名称
    var thumb: String = ""
    var market_points: String = ""//活动积分
    var number: String = ""//购买数量
}
