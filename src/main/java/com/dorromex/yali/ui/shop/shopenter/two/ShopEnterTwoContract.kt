/*
 * Pairs a view callback interface with an abstract presenter for the second store-entry step. The
 * presenter sends region, picture and registration requests, and the view receives the result of
 * each one through its matching success method.
 */
package com.dorromex.yali.ui.shop.shopenter.two

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.shop.shopenter.one.AreaBean

class ShopEnterTwoContract {
    interface View : BaseView {
        fun getUploadPictureSuccess(info: String)
        fun getOpenStoreStep2Success(info: String, bean: ShopEnterTwoBean)
        /**
         * type is handed back unchanged from getRegionList, so the view can match a region list to
         * the request that asked for it.
         */
        fun getRegionListSuccess(list: MutableList<AreaBean>, type: Int)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun getRegionList(pid: String, type: Int)
        abstract fun uploadPicture(img: String)
        /**
         * Every argument is posted as a form field of the same name, except city, which the
         * implementation sends as urban.
         */
        abstract fun openStoreStep2(
            uid: String, seller_name: String, store_name: String, province: String,
            city: String, district: String, cid_1: String, cid_2: String, company_name: String,
            company_address_detail: String, company_phone: String, company_registered_capital: String,
            contacts_name: String, contacts_phone: String, contacts_email: String,
            business_licence_number: String, licence_province: String, licence_city: String,
            licence_district: String, business_licence_start: String, business_licence_end: String,
            business_sphere: String, business_licence_number_electronic: String
        )
    }
}
