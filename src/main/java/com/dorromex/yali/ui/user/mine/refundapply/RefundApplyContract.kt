/*
 * Pairs the presenter's single load request with the view callback that receives the loaded order
 * items.
 */
package com.dorromex.yali.ui.user.mine.refundapply

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.mine.evaluate.OrderItemRefundBean

class RefundApplyContract {

    abstract class Presenter : BasePresent<View>() {
        abstract fun orderOrderItems(order_id: String)
    }

    interface View : BaseView {
        fun onOrderOrderItemsSuccess(list:List<OrderItemRefundBean>)
    }
}
