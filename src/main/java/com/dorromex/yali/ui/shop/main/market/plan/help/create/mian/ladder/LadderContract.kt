/*
 * Pairs the empty view and presenter interfaces that connect LadderActivity and LadderPresenter.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.create.mian.ladder

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class LadderContract {

    interface View : IBaseView {
    }

    interface Presenter : IPresenter<View> {
    }

}
