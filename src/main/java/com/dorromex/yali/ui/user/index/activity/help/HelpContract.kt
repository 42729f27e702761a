/*
 * Pairs the list screen's single success callback with a presenter that offers two paged list
 * requests. Both requests take the same page and store parameters.
 */
package com.dorromex.yali.ui.user.index.activity.help

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class HelpContract {

    interface View : BaseView {
        fun onZhuliActListSuccess(bean: HelpBean)
    }

    /**
     * Both requests report back through onZhuliActListSuccess, so the view cannot tell which one
     * answered.
     */
    abstract class Presenter : BasePresent<HelpContract.View>() {
        abstract fun zhuliActList(p: Int, store_id: String)
        abstract fun userZhuliList(p: Int, store_id: String)
    }
}
