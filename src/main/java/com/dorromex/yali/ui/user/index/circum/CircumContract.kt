/*
 * Pairs the nearby-store view callback with the presenter request, which takes location, city,
 * page number and p_name.
 */
package com.dorromex.yali.ui.user.index.circum

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class CircumContract {
    interface View : BaseView {
        fun onCircumSuccess(bean: CircumBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun circum(lat: String,lng: String,city: String ,p: Int,p_name: String )
    }
}
