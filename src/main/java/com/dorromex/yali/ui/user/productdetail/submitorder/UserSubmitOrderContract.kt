/*
 * Defines the submit-order screen contract. The View receives coupons, confirmation info and
 * creation results, and the Presenter declares the three requests that produce them, taking every
 * argument as a string.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserSubmitOrderContract {
    /**
     * onCreateOrderSuccess takes the server's info text with the bean, the same pair
     * SubmitCarOrderPresenter passes to its view.
     */
    interface View: BaseView {
        /**
         * 获取优惠券成功
         */
        fun onGetCouponsSuccess(list: List<UserCouponsBean>)

        /**
         * 创建订单成功
         */
        fun onCreateOrderSuccess(info:String,bean: CreateOrderBean)
        /**
         * 订单确认页面信息成功
         */
        fun onOrderbuySuccess(bean: UserSubmitOrderBean)

    }

    /**
     * Binds to View through BasePresent, so implementations deliver results to the attached View.
     */
    abstract class Presenter: BasePresent<View>() {

        /**
         * 获取优惠券
         */
        abstract fun getCoupons(item_id: String, store_id: String,num:String,receiver_id:String)


        /**
         * 确定订单
         */
        abstract fun orderbuy(item_id: String, type: String,ac_id:String,parent_order_id:String,
                              receiver_id:String,number:String)

        /**
         * 创建订单
         */
        abstract fun createOrder(item_id: String, type: String,number:String, receiver_id: String, coupon_id: String,
                                 memo: String,tourist_ids:String,use_time:String,level:String,ac_id:String,parent_order_id:String)


    }
}
