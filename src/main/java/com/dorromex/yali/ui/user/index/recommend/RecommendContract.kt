/*
 * Pairs a presenter that requests a recommendation page by location, city, page and p_name with a
 * view receiving the result.
 */
package com.dorromex.yali.ui.user.index.recommend

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class RecommendContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun recommend(lat: String, lng: String, city: String, p: Int, p_name: String)
    }

    interface View : BaseView {
        fun onRecommendSuccess(bean: RecommendBean)
    }
}
