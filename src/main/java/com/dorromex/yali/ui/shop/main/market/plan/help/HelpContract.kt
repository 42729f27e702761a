/*
 * Empty view and presenter interfaces for this screen, adding nothing to their base types.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class HelpContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {

    }
}
