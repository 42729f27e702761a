/*
 * Pairs VoteActivity and VotePresenter without adding anything to the base view and presenter
 * interfaces.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class VoteContract {

    interface View : IBaseView

    interface Presenter : IPresenter<View>
}
