/*
 * Model of one history response. `num` and `surplus` fill the screen's header, and `result` holds
 * one page of rows. Fields default to empty strings or an empty list.
 */
package com.dorromex.yali.ui.user.mine.mystore.detail.lmhistory

import java.io.Serializable

class LmHistoryBean : Serializable {

    var count: String = ""
    var num: String = ""
    var surplus: String = ""
    var result: ArrayList<ResultBean> = ArrayList()

    class ResultBean : Serializable {

        var id: String = ""
        var store_id: String = ""
        var ac_id: String = ""
        var uid: String = ""
        var num: String = ""
        var create_time: String = ""
        var store_name: String = ""
        var logo: String = ""
    }
}
