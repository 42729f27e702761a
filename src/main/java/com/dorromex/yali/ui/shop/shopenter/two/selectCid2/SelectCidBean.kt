/*
 * One category tile: the server's id and name, plus a local selection flag.
 */
package com.dorromex.yali.ui.shop.shopenter.two.selectCid2

class SelectCidBean {
    var isClicked: Boolean = false
    var id: String = ""
    var name: String = ""
}
