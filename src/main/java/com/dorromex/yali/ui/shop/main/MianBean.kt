/*
 * Store summary for the main screen; total must be numeric text, since the fragment parses it as a
 * double.
 */
package com.dorromex.yali.ui.shop.main

class MianBean {

    var count = ""
    var total = ""
    var store_name = ""
}
