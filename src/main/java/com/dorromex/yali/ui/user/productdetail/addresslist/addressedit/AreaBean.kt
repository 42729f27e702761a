/*
 * Mutable holder for one region entry that getRegionList returns.
 */
package com.dorromex.yali.ui.user.productdetail.addresslist.addressedit

class AreaBean {
    var type: Int = 0
    var id: String = ""
    var title: String = ""
    var sub_name: String = ""
    var pid: String = ""
}
