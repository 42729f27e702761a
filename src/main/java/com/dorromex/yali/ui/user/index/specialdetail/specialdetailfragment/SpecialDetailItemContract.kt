/*
 * Pairs this screen's view callbacks with its presenter requests, and each abstract request in
 * Present has one matching success callback in View. The position given to indexUpAdcount is
 * returned unchanged in onIndexUpAdcountSuccess, so the view can match the reply to the banner
 * item that was clicked.
 */
package com.dorromex.yali.ui.user.index.specialdetail.specialdetailfragment

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.index.search.searchresult.CircleBean

class SpecialDetailItemContract {

    interface View : BaseView {
        fun onIndexCategorySuccess(bean: SpecialDetailItemBean)
        fun onIndexGetCirclesSuccess(list: List<CircleBean>)
        fun onIndexUpAdcountSuccess(info: String, position: Int)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun indexCategory(
            lat: String, lng: String, range: String, circles_id: String,
            city: String, score: String, act_type: String, p: Int,
            cid_2: String, p_name: String, order_buynum: String
        )

        abstract fun indexGetCircles(city: String)
        abstract fun indexUpAdcount(ad_id: String, position: Int)
    }
}
