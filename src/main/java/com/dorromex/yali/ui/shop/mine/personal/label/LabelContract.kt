/*
 * Declares an empty view and presenter interface pair for the label screen.
 */
package com.dorromex.yali.ui.shop.mine.personal.label

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class LabelContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<LabelContract.View> {
    }
}
