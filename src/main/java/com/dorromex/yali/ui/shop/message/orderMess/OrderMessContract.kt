/*
 * Pairs the presenter's two requests, loading a page of messages and marking one read, with the
 * view callback that each triggers when it succeeds.
 */
package com.dorromex.yali.ui.shop.message.orderMess

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

interface OrderMessContract {
    interface Presenter : IPresenter<View> {
        fun messageMesList(p: Int)
        fun messageRead(id: String, order_id: String, rid: Int)
    }

    interface View : IBaseView {
        fun onMessageMesListSuccess(bean: OrderMessBean)
        fun onMessageReadSuccess(id: String, order_id: String, rid: Int)
    }

}
