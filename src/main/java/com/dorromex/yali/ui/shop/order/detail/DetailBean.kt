/*
 * Holds one order's detail for the detail screen, mostly as strings, along with its line items,
 * refund info and tourist list. It implements Serializable so that an instance can be put into an
 * Intent or Bundle. For that to succeed, any nested bean it holds must also be serializable. Most
 * fields default to empty strings, so reading a missing value gives blank text rather than null.
 */
package com.dorromex.yali.ui.shop.order.detail

import com.dorromex.yali.ui.shop.order.orderfragment.OrderItemKidBean
import com.dorromex.yali.ui.shop.order.orderfragment.RefundInfoBean
import java.io.Serializable

class DetailBean : Serializable {
    var id: String = ""
    var o_status: String = ""
    var o_type: String = ""
    var total_amount: String = ""
    var total_price: String = ""
    var vip_amount: String = ""
    var coupon_amount: String = ""
    var payment_time: String = ""
    var create_time: String = ""
    var order_sn: String = ""
    var memo: String = ""
    var payment_type: String = ""
    var thumb: String = ""
    var name: String = ""
    var item_id: String = ""
    var store_id: String = ""
    var cid_2: String = ""
    var time_set: String = ""
    var start_time: String = ""
    var end_time: String = ""
    var clause: String = ""
    var store_name: String = ""
    var refund_status: String = ""
    var refund_type: String = ""
    var tourist_num: String = ""
    var service_mobile: String = ""
    var address: String = ""
    var address_detail: String = ""
    var ship_uname: String = ""
    var ship_mobile: String = ""
    var ship_area: String = ""
    var ship_address: String = ""
    var qrcode: String = ""
    var refund_reason: String = ""
    var seller_msg: String = ""
    var ac_amount: String = ""
    /**
     * Starts as an empty list, so callers can iterate over it without a null check.
     */
    var refund_imgs: ArrayList<String> = ArrayList()
    var select_time: String = ""
    var use_time: String = ""
    var username: String = ""
    var head_pic: String = ""
    var uid: String = ""
    var item_ids: String = ""
    var total_quantity: String = ""
    var parent_order_id: String = ""
    var club_people: String = ""
    var act_club_people: String = ""
    var shipping_time: String = ""
    var complete_time: String = ""
    var logo: String = ""
    /**
     * Unlike most fields, this one is nullable, so an absent label stays distinct from every
     * number.
     */
    var label_type: Int? = null
    /**
     * Quantity and delivery fee are doubles rather than strings, and both default to 0.0.
     */
    var quantity: Double = 0.0
    var delivery_fee: Double = 0.0
    var orderItem: ArrayList<OrderItemKidBean> = ArrayList()
    var is_refund : Int= 0
    /**
     * Stays null when no refund record is attached, so check it before reading.
     */
    var refund_info : RefundInfoBean? =null
    /**
     * Describes one traveller on the order, and DetailAdapter binds each one to a list row.
     */
    class TouristBean : Serializable {
        var tourist_name: String = ""
        var mobile: String = ""
        var gender: String = ""
        var id_card: String = ""
    }

    /**
     * Unlike the other list fields, this one is nullable, so any adapter fed from it needs a null
     * check or an empty fallback.
     */
    var tourist: List<DetailBean.TouristBean>? = null
}
