/*
 * Holds one order's details as mutable fields, each starting at a default so that an absent value
 * reads as an empty string, zero or an empty list. Most amounts and times are strings, while
 * quantity and delivery_fee are doubles. Because this class and the nested TouristBean are
 * Serializable, a whole instance, including its tourists and order items, can go through Java
 * serialization.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.detail

import com.dorromex.yali.ui.shop.order.orderfragment.RefundInfoBean
import com.dorromex.yali.ui.user.mine.order.orderfragment.OrderItemBean

import java.io.Serializable

class UserOrderDetailBean : Serializable {
    var order_sn = ""
    var memo = ""
    var payment_type = ""
    var payment_time = ""
    var create_time = ""
    var id = ""
    var parent_order_id = ""
    var act_club_people = ""
    var club_people = ""
    var thumb = ""
    var name = ""
    var store_name = ""
    var quantity = 0.0
    var total_quantity = ""
    /**
     * Nullable, unlike the other scalar fields, so null means that no label type was set.
     */
    var label_type: Int? = null
    var store_id = ""
    var total_price = ""
    var uid = ""
    var item_ids = ""
    var cid_2 = ""
    var time_set = ""
    var start_time = ""
    var end_time = ""
    var clause = ""
    var refund_status = ""
    var refund_type = ""
    var o_status = ""
    var is_refund = 0
    var tourist_num = ""
    var service_mobile = ""
    var address = ""
    var qrcode = ""
    var refund_reason = ""
    var seller_msg = ""
    /**
     * Defaults to "0" rather than empty, as coupon_amount and vip_amount also do.
     */
    var ac_amount = "0"
    var address_detail = ""
    var ship_uname = ""
    var ship_mobile = ""
    var ship_area = ""
    var ship_address = ""
    var refund_imgs: ArrayList<String> = arrayListOf()
    var item_id = ""
    var select_time = ""
    var use_time = ""
    var delivery_fee = 0.0
    var total_amount = ""   //商品总金额
    var coupon_amount = "0"
    var vip_amount = "0"
    var o_type = "" //订单类型
    var shipping_time = ""  //实物发货时间
    var complete_time = ""  //实物收货的时间
    var logo = ""
    var guard_set = ""  //护理套餐信息
    /**
     * Null until set, whereas orderItem and refund_imgs start as empty lists.
     */
    var tourist: List<TouristBean>? = null    //游客信息
    var refund_info: RefundInfoBean? = null
    /**
     * Must be Serializable too, since instances sit in tourist and would otherwise make
     * serializing the outer bean fail.
     */
    class TouristBean : Serializable {
        var tourist_name = ""
        var mobile = ""
        var gender = ""
        var id_card = ""
    }
    var orderItem: ArrayList<OrderItemBean> = arrayListOf()
}
