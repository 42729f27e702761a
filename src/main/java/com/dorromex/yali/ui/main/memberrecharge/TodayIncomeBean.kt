/*
 * Serializable holder for a count string and a mutable list of ResultBean rows, with non-null
 * defaults (empty strings, zero type).
 */
package com.dorromex.yali.ui.main.memberrecharge

import java.io.Serializable
import java.util.ArrayList

class TodayIncomeBean : Serializable{


    var count:String =""

    class ResultBean : Serializable{
        var type = 0

        var id = ""
        var uid = ""
        var payment_amount = ""
        var card_id = ""
        var order_sn = ""
        var username = ""
        var head_pic = ""
    }
    /**
     * Starts as an empty list, so callers can iterate without a null check.
     */
    var result = ArrayList<ResultBean>()
}
