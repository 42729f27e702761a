/*
 * Goods list response model. Count and result may stay null, and each ResultBean holds nullable
 * strings plus a selection flag that starts false.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.selectgoods

class SelectGoodsBean {

    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {

        var name: String? = null
        var id: String? = null
        var thumb: String? = null
        var stock: String? = null
        var price: String? = null
        var isClicked=false
    }
}
