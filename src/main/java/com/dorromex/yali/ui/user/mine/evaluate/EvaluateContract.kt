/*
 * Pairs the view callback that receives an order's items with the presenter request that fetches
 * them by order id.
 */
package com.dorromex.yali.ui.user.mine.evaluate

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class EvaluateContract {
    interface View : BaseView {

        fun onOrderOrderItemsSuccess(list: List<OrderItemRefundBean>)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun orderOrderItems(order_id: String)
    }
}
