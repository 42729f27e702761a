/*
 * Pairs the refund detail view, which receives the loaded bean, with a presenter that loads it by
 * refund id.
 */
package com.dorromex.yali.ui.shop.order.refundorderfragment.detail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class RefundOrderDetailContract {
    interface View : BaseView {
        fun onShopOrderRefundInfoSuccess(bean: RefundOrderDetailBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun shopOrderRefundInfo(rid: String)
    }
}
