/*
 * Store name, two address parts and logo that MineFragment shows in its header.
 */
package com.dorromex.yali.ui.shop.mine

class MineBean {
    var store_name = ""
    var company_address = ""
    var company_address_detail = ""
    var logo = ""
}
