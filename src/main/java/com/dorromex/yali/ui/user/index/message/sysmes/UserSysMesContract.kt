/*
 * Pairs the system-message screen with its presenter, which loads pages and marks one message
 * read, answering through the two view callbacks.
 */
package com.dorromex.yali.ui.user.index.message.sysmes

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

interface UserSysMesContract {
    interface View: IBaseView {
        fun onMessageMesListSuccess(bean: UserSysMesBean)
        fun onMessageReadSuccess(id: String)
    }
    interface Presenter: IPresenter<View> {
        fun messageMesList(p: Int)
        fun messageRead(id: String)
    }
}
