/*
 * Confirmation data for the submit-order screen, made Serializable. It mixes double amounts
 * (aa_price, freight, sum, ac_price, join_price) with string amounts (price, discount, s_price).
 */
package com.dorromex.yali.ui.user.productdetail.submitorder

import com.dorromex.yali.ui.user.productdetail.touristlist.TouristListBean

import java.io.Serializable

class UserSubmitOrderBean : Serializable {

    var select_time=0
    var aa_price=0.0
    var freight=0.0
    var sum=0.0
    var id = ""
    var name = ""
    var thumb = ""
    var status = ""
    var store_id = ""
    var price = ""
    var stock = ""
    var clause = ""
    var store_name = ""
    var discount = ""
    var user_name = ""
    var mobile = ""
    var area = ""
    var address = ""
    var address_id = ""
    var ac_price=0.0
    /**
     * Serializing with a non-null tourist requires TouristListBean to be serializable too.
     */
    var tourist:TouristListBean?=null
    var tourist_set=""//是否选择游客
    /**
     * This is preformatted text, not a number.
     */
    var ac_amount="00.00"
    var label_type=1
    var level=""//等级
    var s_price=""
    var join_price=0.0
}
