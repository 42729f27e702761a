/*
 * Links the holiday screen to its presenter, which fetches one page by location, city, page number
 * and p_name.
 */
package com.dorromex.yali.ui.user.index.holiday

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class HolidayContract {
    interface View : BaseView {
        fun onHolidaySuccess(bean: HolidayBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun holiday(lat: String, lng: String, city: String, p: Int, p_name: String)
    }
}
