/*
 * Holds the pay screen's data: price and balance strings, plus the is_pwd flag.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder.payorder

class UserPayOrderBean {

    var price: PriceBean? = null

    var is_pwd :Int = 0

    class PriceBean {
        var price: String = ""
        var balance: String = ""
    }
}
