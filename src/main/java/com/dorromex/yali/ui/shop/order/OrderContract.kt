/*
 * Declares empty view and presenter interfaces that tie the order screen together.
 */
package com.dorromex.yali.ui.shop.order

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

interface OrderContract {
    interface View : IBaseView {
    }

    interface Presenter : IPresenter<View> {
    }
}
