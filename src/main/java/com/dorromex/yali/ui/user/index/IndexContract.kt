/*
 * Declares the home screen's five requests and the view callback each one leads to on success. The
 * index request takes location and city data. indexUpAdcount and its callback both carry a
 * position, so a result can be tied to a list item.
 */
package com.dorromex.yali.ui.user.index

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

interface IndexContract {
    interface View : BaseView {
        fun onIndexSuccess(bean: IndexBean)

        fun onIndexUpAdcountSuccess(info: String, position: Int)

        fun onFrontMessageIndexSuccess(bean: MessageIndexBean)

        fun onStoreCancelOrderSuccess(order_id: String)

        fun onUserUpAreaSuccess(info: String)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun index(latitude: String, longitude: String, city: String, p_name: String)

        abstract fun indexUpAdcount(ad_id: String, position: Int)

        abstract fun frontMessageIndex()

        abstract fun storeCancelOrder(order_sn: String)

        abstract fun userUpArea(city_name: String, district_name: String)
    }
}
