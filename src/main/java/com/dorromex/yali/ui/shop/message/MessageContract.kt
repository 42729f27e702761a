package com.dorromex.yali.ui.shop.message

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter
import com.dorromex.yali.ui.user.index.MessageIndexBean

interface MessageContract {
    interface View : IBaseView {
        /** bean.count is the number of the store's unread messages. */
        fun onMessageIndexSuccess(bean: MessageIndexBean)
    }

    interface Presenter : IPresenter<View> {
        fun messageIndex()
    }
}
