/*
 * Holds one decoded balance-and-points page: a count string plus a nullable list of per-store
 * entries whose fields all default to the empty string, and every class here is Serializable.
 */
package com.dorromex.yali.ui.user.mine.mystore

import java.io.Serializable

/**
 * 会员与积分
 */
class UserMyStoreBean : Serializable {
    //返回总数
    var count: String = ""

    /**
     * The activity treats a null result as no change to its list.
     */
    var result: List<ResultBean>? = null
    class ResultBean : Serializable {
        //商家名称
        var store_name: String = ""
        //	商家logo
        var logo: String = ""
        //页面跳转ID
        var store_id: String = ""
        //积分
        var score: String = ""
        //余额
        var balance: String = ""
    }
}
