/*
 * Holds a page of shop orders as returned by the server: the count and total as strings, plus a
 * nullable list of orders. Each ResultBean is one order with its items and optional refund info.
 * Both classes are Serializable so they can be passed between screens.
 */
package com.dorromex.yali.ui.shop.order.orderfragment

import java.io.Serializable

class OrderItemBean : Serializable {

    var count: String = ""
    var total: String = ""
    /**
     * Null when the server sends no list, and the caller must check for this before reading
     * orders.
     */
    var result: List<ResultBean>? = null

    class ResultBean : Serializable {

        var id: String = ""
        var store_id: String = ""
        var order_sn: String = ""
        /**
         * Status code compared as a string in OrderItemAdapter, for example "201" means awaiting
         * receipt.
         */
        var o_status: String = ""
        var label_type: String = ""
        var total_amount: String = ""
        var total_price: String = ""
        var complete_time: String = ""
        var payment_time: String = ""
        var uid: String = ""
        var username: String = ""
        var head_pic: String = ""
        var store_name: String = ""
        var logo: String = ""
        var service_mobile: String = ""
        var o_type: String = ""
        /**
         * Empty by default, so the item count is zero rather than null.
         */
        var orderItem: ArrayList<OrderItemKidBean> = ArrayList()
        var refund_info: RefundInfoBean? = null

    }
}
