/*
 * Joins a view that receives nearby results with a presenter whose nearby call takes coordinates,
 * city, page and p_name.
 */
package com.dorromex.yali.ui.user.index.nearby

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class NearByContract {
    interface View : BaseView {
        fun onNearbySuccess(bean: NearByBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun nearby(lat: String, lng: String, city: String, p: Int, p_name: String)
    }
}
