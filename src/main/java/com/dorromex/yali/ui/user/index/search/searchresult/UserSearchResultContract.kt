/*
 * Pairs the search screen's view callback with its presenter: a call to indexsearch leads to
 * onIndexsearchSuccess with the parsed bean, or to onError.
 */
package com.dorromex.yali.ui.user.index.search.searchresult

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserSearchResultContract {
    interface View : BaseView {
        fun onIndexsearchSuccess(bean: UserSearchResultBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun indexsearch(lat: String, lng: String, keyword: String, circles_id: String, range: String, city: String, p: Int, type: Int, p_name:String)
    }
}
