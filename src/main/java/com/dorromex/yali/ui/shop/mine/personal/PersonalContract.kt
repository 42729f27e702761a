/*
 * Defines the store profile screen's contract. The presenter loads store info, saves edited
 * profile fields, uploads a logo image and fetches region lists, and the view gets one success
 * callback for each call. The type passed to getRegionList comes back unchanged with the list.
 */
package com.dorromex.yali.ui.shop.mine.personal

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.shop.shopenter.one.AreaBean

interface PersonalContract {
    interface View : BaseView {
        fun onStoreInfoSuccess(bean: PersonalBean)
        fun onStoreModifySuccess(info: String)
        fun getUploadPictureSuccess(info: String)
        fun getRegionListSuccess(list: List<AreaBean>, type: Int)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun storeInfo()
        abstract fun storeModify(logo: String, store_name: String, label: String, circles_id: String, address_detail: String, province: String, city: String, district: String, address: String)
        abstract fun uploadPicture(img: String)
        abstract fun getRegionList(pid: String, type: Int)
    }
}
