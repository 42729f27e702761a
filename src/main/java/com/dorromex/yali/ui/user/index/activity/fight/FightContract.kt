/*
 * Pairs a presenter that fetches one numbered page of entries with a view that receives the
 * decoded list.
 */
package com.dorromex.yali.ui.user.index.activity.fight

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class FightContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun indexJoinList(p: Int)
    }

    interface View : BaseView {
        abstract fun onIndexJoinListSuccess(bean: List<FightBean>)
    }
}
