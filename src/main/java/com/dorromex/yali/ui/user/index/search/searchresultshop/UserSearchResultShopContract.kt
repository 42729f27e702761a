/*
 * Pairs the shop search presenter with its view: indexsearch sends the query, and the view gets
 * the parsed result through onIndexsearchSuccess.
 */
package com.dorromex.yali.ui.user.index.search.searchresultshop

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserSearchResultShopContract {
    abstract class Presenter : BasePresent<View>() {
        /**
         * 首页搜索
         */
        abstract fun indexsearch(lat: String, lng: String, keyword: String, circles_id: String, range: String, city: String, p: Int, type: Int, p_name: String)
    }

    interface View : BaseView {
        /**
         * 首页搜索
         */
        fun onIndexsearchSuccess(bean: UserSearchResultShopBean)
    }
}
