/*
 * Response data for a product page: a count and the result rows. Every field is a string that
 * defaults to empty.
 */
package com.dorromex.yali.ui.user.mine.mypromote.productfan

class ProductFanBean {
    var count=""
    var result=ArrayList<ResultBean>()

    class ResultBean{
        var id=""
        var name=""
        var store_id=""
        var thumb=""
        var price=""
        var item_rate=""
        var summary=""

    }
}
