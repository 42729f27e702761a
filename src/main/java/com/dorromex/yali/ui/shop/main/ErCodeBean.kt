/*
 * Gson target for a scanned code's data part; sn, id and uid feed presenter calls.
 */
package com.dorromex.yali.ui.shop.main

class ErCodeBean {

    var uid = 0
    var id = ""
    var salt = ""
    var sn = ""
}
