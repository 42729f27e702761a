/*
 * Pairs the address edit screen with its presenter: the presenter adds an address or loads one
 * level of regions, and answers through the View callbacks with a result message or the region
 * list plus its level.
 */
package com.dorromex.yali.ui.user.productdetail.addresslist.addressedit

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class AddressEditContract {

    interface View : BaseView {

        fun onAddShopAddressSuccess(info: String)

        fun getRegionListSuccess(list: List<AreaBean>, type: Int)
    }


    abstract class Presenter : BasePresent<View>() {
        /**
         * 添加收货地址
         *
         */
        abstract fun addShopAddress(
            name: String,
            mobile: String,
            province: String,
            city: String,
            district: String,
            address: String,
            is_default: String
        )

        /**
         * The activity passes countryId with 0, a province id with 1 and a city id with 2, and
         * expects the same type back in getRegionListSuccess.
         */
        abstract fun getRegionList(pid: String, type: Int)


    }

}
