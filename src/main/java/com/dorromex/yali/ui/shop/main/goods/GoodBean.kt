/*
 * One store category from the server, with every field kept as a string.
 */
package com.dorromex.yali.ui.shop.main.goods

class GoodBean {

    var id: String = ""
    var name: String = ""
    var count: String = ""
}
