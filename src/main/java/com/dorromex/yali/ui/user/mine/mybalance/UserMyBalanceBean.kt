/*
 * Response model with a count and a nullable list of store rows, Serializable so one row can
 * travel in an Intent extra.
 */
package com.dorromex.yali.ui.user.mine.mybalance

import java.io.Serializable

class UserMyBalanceBean : Serializable {

    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean : Serializable {
        var store_id: String? = null
        var logo: String? = null
        var store_name: String? = null
        var balance: String? = null
    }
}
