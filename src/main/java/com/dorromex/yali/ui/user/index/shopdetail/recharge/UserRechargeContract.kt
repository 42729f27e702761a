/*
 * Declares the view and presenter pair for the recharge payment flow, where the presenter posts a
 * payment and answers through one of the two view callbacks.
 */
package com.dorromex.yali.ui.user.index.shopdetail.recharge

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.productdetail.submitorder.payorder.WxPayBean

class UserRechargeContract {

    interface View : BaseView{
        /**
         * Called with a parsed WxPayBean when the payment request used pay_type "2".
         */
        fun onPaymentSuccess(bean: WxPayBean, pay_type: String)
        /**
         * Called with a plain string from the response when pay_type is "1".
         */
        fun onPaymentSuccess(orderInfo: String, pay_type: String)
    }

    abstract class Presenter : BasePresent<View>(){
        abstract fun payment(
            type: String, pay_type: String, order_id: String, payment_pwd: String,
            balance: String, store_id: String, card_id: String, r_type: String, c_id: String, ac_id: String)
    }

}
