/*
 * Holds a list of balance entries plus a count. Every field is a nullable string: id, type,
 * amount, memo and creation time.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.balance

class BalanceBean {
    var result: List<ResultBean>? = null
    var count: String? = null

    class ResultBean {
        var id: String? = null
        var type: String? = null
        var amount: String? = null
        var memo: String? = null
        var create_time: String? = null
    }
}
