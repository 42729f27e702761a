/*
 * Data of a prize-list response: a count and the page's items, whose fields default to empty
 * strings or false.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.create.selectgoods

class SelectPrizeBean {
    var count: String = ""
    var result: ArrayList<ResultBean> = ArrayList()

    class ResultBean {
        var id: String = ""
        var name: String = ""
        var thumb: String = ""
        var price: String = ""
        var isClicked :Boolean=false
        var stock: String = ""
    }
}
