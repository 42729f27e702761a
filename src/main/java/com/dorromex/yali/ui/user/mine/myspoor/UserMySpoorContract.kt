/*
 * Pairs the presenter calls the activity makes, fetching a history page by coordinates and page
 * and clearing the history, with the view callbacks that report each result.
 */
package com.dorromex.yali.ui.user.mine.myspoor

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserMySpoorContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun userbrowse(lat: String, lng: String, page: Int)

        abstract fun delBrowse()
    }

    interface View : BaseView {
        fun onUserbrowseSuccess(bean: UserMySpoorBean)
        fun onDelBrowseSuccess(info: String)
    }
}
