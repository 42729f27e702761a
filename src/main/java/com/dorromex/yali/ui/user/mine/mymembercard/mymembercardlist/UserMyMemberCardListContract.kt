/*
 * Pairs the list screen's view, which adds a success callback to BaseView, with an abstract
 * presenter that fetches one page for a store.
 */
package com.dorromex.yali.ui.user.mine.mymembercard.mymembercardlist

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserMyMemberCardListContract {
    interface View : BaseView {

        fun onUserCardListSuccess(bean: UserMyMemberCardListBean)
    }

    abstract class Presenter : BasePresent<View>() {

        abstract fun userCardList(store_id: String, p: Int)
    }
}
