/*
 * Pairs the two list requests with one View callback, so both userToupiaoList and toupiaoActList
 * report through onToupiaoActListSuccess.
 */
package com.dorromex.yali.ui.user.index.activity.vote

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class VoteContract {
    interface View : BaseView {
        fun onToupiaoActListSuccess(bean: VoteBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun userToupiaoList(p: Int, store_id: String)
        abstract fun toupiaoActList(p: Int, store_id: String)
    }
}
