/*
 * Holds one page of the activity list reply. result may be null, and each row field defaults to an
 * empty string.
 */
package com.dorromex.yali.ui.user.mine.myactivity.list

class MyActivityListBean {
    var result: List<ResultBean>? = null
    var count: String = ""

    class ResultBean {
        var id: String = ""
        var store_id: String = ""
        var name: String = ""
        var store_name: String = ""
        var store_logo: String = ""
    }
}
