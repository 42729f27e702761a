/*
 * Declares the view/presenter pair for the first store-opening step. The presenter loads region
 * lists by parent id, uploads pictures and submits the bank, settlement, address and ID image
 * fields. The view receives region lists, uploaded picture results and the submit message.
 */
package com.dorromex.yali.ui.shop.shopenter.one

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class ShopEnterOneContract {
    interface View : BaseView {
        fun getOpenStoreStep1Success(info: String)
        /**
         * type is echoed back from getRegionList, so the view can tell which request a returned
         * list answers.
         */
        fun getRegionListSuccess(list: List<AreaBean>, type: Int)
        fun getUploadPictureSuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun getRegionList(pid: String, type: Int)
        abstract fun openStoreStep1(uid: String,
                bank_account_name: String,
                bank_account_number: String,
                bank_name: String,
                bank_code: String,
                province: String,
                city: String,
                district: String,
                bank_licence_electronic: String,
                is_settlement_account: String,
                settlement_bank_account_name: String,
                settlement_bank_account_number: String,
                settlement_bank_name: String,
                settlement_bank_code: String,
                settle_province: String,
                settle_city: String,
                settle_district: String,
                legal_idcard_1: String,
                legal_idcard_2: String,
                store_img: String)

        abstract fun uploadPicture(img: String)
    }
}
