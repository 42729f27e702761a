/*
 * Defines the order-list view callbacks and the presenter operations behind them. The presenter
 * loads the list by page and status, and confirms receipt, deletes or reminds shipping by order
 * id. The view has one success callback for each of these four operations.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.history.orderfragment

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserHistoryOrderItemContract {
    interface View : BaseView {

        fun onConvertOrderListSuccess(list: List<UserHistoryOrderItemBean>)//全部订单

        fun onTakeOrderSuccess(info: String)//确认收货

        fun onUserDeleteOrderSuccess(info: String)//删除订单

        fun onRemindDeliverSuccess(info: String)//提醒发货
    }

    abstract class Present : BasePresent<View>() {
        /**
         * p is the page number and status is the order-status filter.
         */
        abstract fun convertOrderList(p: Int, status: String)

        abstract fun takeOrder(id: String)

        abstract fun userDeleteOrder(id: String)

        abstract fun remindDeliver(id: String)
    }
}
