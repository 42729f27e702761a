/*
 * Declares empty view and presenter interfaces that PlanActivity and PlanPresenter implement.
 */
package com.dorromex.yali.ui.shop.main.market.plan

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class PlanContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {

    }
}
