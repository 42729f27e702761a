/*
 * Pairs the view's two success callbacks with the presenter's two requests: list loading reports
 * to onMessageMesListSuccess, and marking as read reports to onMessageReadSuccess.
 */
package com.dorromex.yali.ui.shop.message.sysmes

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

/**
 * 系统消息
 */
interface SysMesContract {
    interface View : IBaseView {
        fun onMessageMesListSuccess(bean: SysMesBean)
        fun onMessageReadSuccess(id: String)

    }

    interface Presenter : IPresenter<View> {
        fun messageMesList(p: Int)
        fun messageRead(id: String)
    }
}
