/*
 * Holds one region entry from the region list request, shown by the area adapter.
 */
package com.dorromex.yali.ui.shop.shopenter.one

class AreaBean {
    var type: Int = 0
    var id: String = ""
    var title: String = ""
    var sub_name: String = ""
    var pid: String = ""
}
