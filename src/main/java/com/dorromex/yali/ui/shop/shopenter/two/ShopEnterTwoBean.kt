/*
 * Response body of the step-two store request, holding only a mobile string that defaults to
 * empty.
 */
package com.dorromex.yali.ui.shop.shopenter.two

class ShopEnterTwoBean {
    var mobile = ""
}
