package com.dorromex.yali.ui.shop.main.market.coupon.couponfragment

class CouponItemBean {

    var count:String? = null

    /**
     * A null result adds no rows; a page with fewer than 10 rows ends paging.
     */
    var  result:List<ResultBean>? = null

    class ResultBean{
        /**
         * id : 优惠券id
         * name : 优惠券名称
         * coupon_type : 优惠券类型
         * usetime_type : 使用时段类型
         * time_1 : 时段1
         * time_2 : 时段2
         * time_3 : 时段3
         * time_4 : 时段4
         * time_5 : 时段5
         */

        var id: String? = null
        var name: String? = null
        var coupon_type: String? = null
        /**
         * usetime_type "1".."5" picks which time_N field the adapter reads; the others are
         * ignored.
         */
        var usetime_type: String? = null
        var time_1: String? = null
        var time_2: String? = null
        var time_3: String? = null
        var time_4: String? = null
        var time_5: String? = null

    }
}
