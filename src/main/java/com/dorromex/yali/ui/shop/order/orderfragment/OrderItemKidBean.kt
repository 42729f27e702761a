/*
 * Plain Serializable data holder for one order item, combining item, pricing, refund and address
 * fields. Its flags and ids are Ints starting at 0, and every other field is a String, so prices
 * and quantities are held as text.
 */
package com.dorromex.yali.ui.shop.order.orderfragment

import java.io.Serializable

class OrderItemKidBean : Serializable {
     var is_allow_refund: Int=0

     var is_comment: Int=0

     var refund_order_item_id: Int=0
     var rid: Int=0
     var id=""
     var order_id=""
     var item_id=""
     var name=""
     var thumb=""
     var price=""
     var vip_discount=""
     var coupon_amount=""
     var platformcoupon_discount=""
     var first_discount=""
     var quantity=""
     var sub_total=""
     var freight=""
     var label_type=""
     var refund_status=""
     var refund_type=""
     var select_time=""
     var use_time=""
     var store_id=""
     var clause=""
     var address=""
     var address_detail=""
     var refund_reason=""
     var seller_msg=""
     /**
      * Each instance starts with its own new, empty list.
      */
     var refund_imgs=ArrayList<String>()

}
