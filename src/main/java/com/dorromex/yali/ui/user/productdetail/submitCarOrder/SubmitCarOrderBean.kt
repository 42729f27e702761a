/*
 * Holds the checkout data for a cart order, which the view receives through onOrderBuyInfoSuccess.
 * It has order-wide totals and the chosen platform coupon at the top, then a list of ItemBean
 * groups, each with a store id and name, its own totals, coupons and goods, plus the receiver
 * entries. SubmitCarOrderItemAdapter renders the GoodsListBean rows.
 */
package com.dorromex.yali.ui.user.productdetail.submitCarOrder

class SubmitCarOrderBean {

    /**
     * Amounts are strings, not numbers: the discount and payment fields start at "0", while sum,
     * freight and vip_discount start empty.
     */
    var sum: String = ""
    var freight: String = ""
    var coupon_discount: String = "0"
    var payment_amount: String = "0"
    var vip_discount: String = ""
    var platformCoupon_name: String = ""
    var platformcoupon_discount: String = "0"
    /**
     * This is 0 until a platform coupon id is set. It is an Int here, while orderBuyInfo takes the
     * platform coupon id as a String.
     */
    var selected_platformCoupon_id: Int = 0
    var item: ArrayList<ItemBean> = ArrayList()
    var receiver: ArrayList<ReceiverBean> = ArrayList()
    var platformCoupons: ArrayList<CouponsBean> = ArrayList()

    /**
     * A store-level group of the order, with its own totals, chosen coupon and memo, the goods it
     * contains and the coupons offered for it.
     */
    class ItemBean {

        var store_id: String = ""
        var store_name: String = ""
        var logo: String = ""
        var sum: String = ""
        var freight: String = ""
        var coupon_discount: String = ""
        var vip_discount: String = ""
        var item_num: String = ""
        var payment_amount: String = "0"
        var coupon_name: String = ""
        var memo: String = ""
        var select_coupon_id: Int = 0   //选中的优惠券id
        var goods_list: ArrayList<GoodsListBean> = ArrayList()
        var coupons: ArrayList<CouponsBean> = ArrayList()

        class GoodsListBean {

            var id: String = ""
            var uid: String = ""
            var item_code: String = ""
            var item_id: String = ""
            var item_pid: String = ""
            var store_id: String = ""
            var number: String = ""
            var name: String = ""
            var spec: String = ""
            var weight: String = ""
            var price: String = ""
            var thumb: String = ""
            var quantity: String = ""
            var create_time: String = ""
            var update_time: String = ""
            var freight: String = ""
            var transport_id: String = ""
            var sdp_code: String = ""
            var promote_code: String = ""
            var status: String = ""
            var thumb_view: String = ""
            var cid_1: String = ""
            var mprice: String = ""
            var vip_discount: String = ""
        }
    }

    class ReceiverBean {

        var id: String = ""
        var name: String = ""
        var mobile: String = ""
        var area: String = ""
        var address: String = ""
        var is_default: String = ""
        var user_name: String = ""
        var receiver_id: String = ""
    }

}
