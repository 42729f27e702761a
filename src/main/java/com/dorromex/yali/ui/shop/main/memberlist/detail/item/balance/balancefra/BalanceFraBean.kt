/*
 * Holds a balance-record response: a count string and a nullable list of records, each carrying
 * amount, memo, creation time, type and id as strings.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.balance.balancefra

class BalanceFraBean {

    var count: String? = null
    var result: MutableList<ResultBean>? = null

    class ResultBean {

        var amount: String? = null
        var memo: String? = null
        var create_time: String? = null
        var type: String? = null
        var id: String? = null
    }
}
