/*
 * Response data for the search screen: hot keywords and past searches, either may be null.
 */
package com.dorromex.yali.ui.user.index.search

class UserSearchBean {
    var history: List<HistoryBean>? = null
    var hot: List<String>? = null

    class HistoryBean {
        var keyword: String? = null
        var type: String? = null
    }
}
