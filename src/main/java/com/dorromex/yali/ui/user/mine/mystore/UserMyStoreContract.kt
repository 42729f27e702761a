/*
 * Pairs the view callback that receives a loaded page with the presenter's request, which takes
 * the page number.
 */
package com.dorromex.yali.ui.user.mine.mystore

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserMyStoreContract {

    interface View : BaseView {
        fun onUserbalanceSuccess(bean: UserMyStoreBean)

    }

    abstract class Presenter : BasePresent<View>() {

        abstract fun userbalance(p: Int)

    }

}
