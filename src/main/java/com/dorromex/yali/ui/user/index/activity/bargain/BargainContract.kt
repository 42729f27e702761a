/*
 * Pairs the list view's single success callback with a presenter offering two page-and-store
 * requests that both report to it.
 */
package com.dorromex.yali.ui.user.index.activity.bargain

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class BargainContract {
    interface View : BaseView {

        fun onKanjiaActListSuccess(bean: BargainBean)

    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun kanjiaActList(p: Int, store_id: String)
        abstract fun userKanjiaList(p: Int, store_id: String)

    }
}
