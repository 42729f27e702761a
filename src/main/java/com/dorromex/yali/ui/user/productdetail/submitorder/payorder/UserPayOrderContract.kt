/*
 * Defines the pay screen's view and presenter contract. The presenter loads order info and submits
 * payments, then reports back through onPayInfoSuccess or one of the two onPaymentSuccess
 * overloads.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder.payorder

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserPayOrderContract {

    interface View : BaseView {
        fun onPayInfoSuccess(bean: UserPayOrderBean)

        fun onPaymentSuccess(bean: WxPayBean,pay_type:String)

        fun onPaymentSuccess(orderInfo: String, pay_type: String)

    }

    abstract class Presenter : BasePresent<View>() {

        abstract fun payInfo(order_id: String)

        abstract fun payment(type: String, pay_type: String, order_id: String, payment_pwd: String)



    }
}
