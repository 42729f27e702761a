/*
 * Pairs the presenter's paged request method with the view callback that receives a successful
 * result; the activity implements View.
 */
package com.dorromex.yali.ui.user.index.indexfirst

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class IndexFirstContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun first(lat: String, lng: String, city: String, p: Int, p_name: String)
    }

    interface View : BaseView {
        fun onFirstSuccess(bean: IndexFirstBean)

    }

}
