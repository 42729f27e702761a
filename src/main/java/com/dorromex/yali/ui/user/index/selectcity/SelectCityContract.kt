/*
 * Defines how the city-picker screen and its presenter talk: the presenter loads the city list and
 * counties and saves the chosen area, and reports back through the View callbacks.
 */
package com.dorromex.yali.ui.user.index.selectcity

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class SelectCityContract {
    interface View : BaseView {

        fun onCityList(i: Int, info: String, bean: CityEntityBean)


        fun onIndexCountySuccess(list: List<CountryBean>)


        fun onUserUpAreaSuccess(info: String, isFinishActivity: Boolean)

    }

    abstract class Presenter : BasePresent<View>() {


        abstract fun getCityList(keyword: String)

        abstract fun indexCounty(city_name: String)

        abstract fun userUpArea(city_name: String, district_name: String, isFinishActivity: Boolean)

    }
}
