/*
 * Declares the view and presenter interfaces for the prize screen, adding nothing beyond the base
 * contracts.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.create.prize

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class VotePrizeContract {

    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {

    }
}
