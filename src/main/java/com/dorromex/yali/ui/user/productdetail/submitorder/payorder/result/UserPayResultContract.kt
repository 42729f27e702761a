/*
 * Pairs the payment result view, which receives recommended products, with a presenter that
 * requests them by order and page.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder.payorder.result

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserPayResultContract {
    interface View : BaseView {
        fun onPayRecommendSuccess(list: List<PayRecommendBean>)
    }

    abstract class Presenter : BasePresent<UserPayResultContract.View>() {
        abstract fun payRecommend(order_id: String, p: Int)
    }
}
