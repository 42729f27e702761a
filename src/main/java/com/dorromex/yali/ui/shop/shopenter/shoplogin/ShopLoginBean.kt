/*
 * Holds the shop account id and status returned by the login check.
 */
package com.dorromex.yali.ui.shop.shopenter.shoplogin

class ShopLoginBean{
    var id = ""
    var status = ""
}
