/*
 * Serializable tourist row, so lists of it can pass through intent extras.
 */
package com.dorromex.yali.ui.user.productdetail.touristlist

import java.io.Serializable

class TouristListBean : Serializable {
    var id = ""
    var tourist_name = ""
    var mobile = ""
    var gender = ""
    var isSelected = false//是否选中
}
