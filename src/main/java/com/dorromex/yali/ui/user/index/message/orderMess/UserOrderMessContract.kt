/*
 * Pairs the order-message screen with its presenter, which loads pages and marks one message read,
 * answering through the two view callbacks.
 */
package com.dorromex.yali.ui.user.index.message.orderMess

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

interface UserOrderMessContract {
    interface View: IBaseView {
        fun onMessageMesListSuccess(bean: UserOrderMessBean)
        fun onMessageReadSuccess(id: String,order_id: String,rid: Int)
    }
    interface Presenter: IPresenter<View> {
        fun messageMesList(p: Int)
        fun messageRead(id: String,order_id: String,rid: Int)
    }
}
