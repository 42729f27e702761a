/*
 * Declares empty view and presenter interfaces that BargainActivity and BargainPresenter
 * implement.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class BargainContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {

    }
}
