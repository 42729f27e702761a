/*
 * Holds one shipping address; Serializable so it can travel in Intent extras.
 */
package com.dorromex.yali.ui.user.productdetail.addresslist

import java.io.Serializable

class AddressListBean : Serializable {
    var name = ""
    var id = ""
    var mobile = ""
    var area: String = ""
    var address: String = ""
    var is_default: String = ""
}
