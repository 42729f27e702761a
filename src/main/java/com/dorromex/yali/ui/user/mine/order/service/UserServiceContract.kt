/*
 * Declares the order list contract: the view receives a parsed UserOrderItemBean, and the
 * presenter fetches one page by status and page number.
 */
package com.dorromex.yali.ui.user.mine.order.service

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.mine.order.orderfragment.UserOrderItemBean

class UserServiceContract {
    //view 通知页面更新UI
    interface View: BaseView {
        fun onOrderListSuccess(bean: UserOrderItemBean)
    }
    //presenter 逻辑处理
    abstract class Presenter: BasePresent<View>(){
        abstract fun orderList(status: String, p: Int)
    }
}
