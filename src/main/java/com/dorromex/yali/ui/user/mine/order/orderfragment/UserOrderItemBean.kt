/*
 * Holds one page of a user's order list as parsed from the order-list response. It has a count
 * string and a list of orders, and each order carries its store details, status fields, refund
 * info and line items. It implements Serializable, so instances can go through Java serialization.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment

import com.dorromex.yali.ui.shop.order.orderfragment.RefundInfoBean
import java.io.Serializable

class UserOrderItemBean : Serializable{

    var count = ""
    /**
     * Defaults to an empty list, so a fresh bean has no orders rather than a null list.
     */
    var result:ArrayList<ResultBean> = ArrayList()
    class ResultBean : Serializable {
        var label_type: Int = 0
        var refund_info: RefundInfoBean?=null
        var id:String=""
        var store_id:String=""
        var order_sn:String=""
        var o_status:String=""
        var total_amount:String=""
        var total_price:String=""
        var complete_time:String=""
        var o_type:String=""

        var store_name:String=""
        var logo:String=""
        var service_mobile:String=""
        var orderItem:ArrayList<OrderItemBean> = ArrayList()
    }

}
