/*
 * Defines the view callback and the abstract request method that tie the refund-detail screen to
 * its presenter.
 */
package com.dorromex.yali.ui.user.mine.order.refundorderfragment.detail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserRefundOrderDetailContract{
    interface View: BaseView{
        fun onShopOrderRefundInfoSuccess(bean: UserRefundOrderDetailBean)
    }
    abstract class Presenter: BasePresent<View>(){
        abstract fun userOrderRefundInfo(rid:String)
    }
}
