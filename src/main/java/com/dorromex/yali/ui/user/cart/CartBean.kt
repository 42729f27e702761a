/*
 * Holds the cart data that CartContract.View receives in onGetDataSuccess: top-level sum and
 * all_status, then a list of stores, each with its own selection flag and goods list.
 */
package com.dorromex.yali.ui.user.cart

class CartBean {
    var sum: String = ""
    var all_status: Int = 0
    /**
     * Starts as an empty list, so a bean left unfilled has no stores rather than a null list.
     */
    var list: ArrayList<ListBean> = arrayListOf()

    class ListBean {
        // CartAdapter shows the selected icon only when this is 1.
        var shop_select_status: Int = 0
        var store_id: String = ""
        var goods_list: ArrayList<GoodsListBean> = arrayListOf()
        var logo: String = ""
        var store_name: String = ""

        class GoodsListBean {
            var check_spec: Int = 0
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
        }
    }
}
