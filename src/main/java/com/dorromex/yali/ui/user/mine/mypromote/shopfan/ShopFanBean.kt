/*
 * Parsed response: a count plus result rows carrying store name, id, logo and rate.
 */
package com.dorromex.yali.ui.user.mine.mypromote.shopfan

class ShopFanBean {
    var count = ""
    var result: ArrayList<ResultBean> = ArrayList()

    class ResultBean {
        var store_name = ""
        var store_id = ""
        var logo = ""
        var store_rate = ""
    }
}
