/*
 * Declares the cart-checkout contract between view and presenter: orderBuyInfo takes every request
 * parameter as a String, and the view has one callback for checkout data and one for a created
 * order.
 */
package com.dorromex.yali.ui.user.productdetail.submitCarOrder

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.productdetail.submitorder.CreateOrderBean

class SubmitCarOrderContract {

    interface View : BaseView {
        fun onOrderBuyInfoSuccess(bean: SubmitCarOrderBean)

        //下单成功
        fun onCreateOrderSuccess(info: String, bean: CreateOrderBean)
    }

    abstract class Presenter : BasePresent<SubmitCarOrderContract.View>() {//通知请求购买信息
        abstract fun orderBuyInfo(is_cart: String, receiver_id: String, submit: String, memo: String, coupon_ids: String,platformCoupon_id:String)
    }

}
