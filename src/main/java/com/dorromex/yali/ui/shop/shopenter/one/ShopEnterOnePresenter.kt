/*
 * Calls the store-opening endpoints with OkGo form POSTs that are tagged by the view and built
 * with mContext, so the presenter must be attached before any call. Region lists and upload
 * results reach the view only when the response data is non-null. The step submission passes the
 * response info message instead.
 */
package com.dorromex.yali.ui.shop.shopenter.one

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.lzy.okgo.OkGo
import java.io.File

class ShopEnterOnePresenter : ShopEnterOneContract.Presenter() {
    /**
     * pid is sent as the id field, and type is never sent. It is only handed back with the result,
     * so overlapping calls stay distinguishable; for example, a call with type 2 returns its list
     * tagged with type 2.
     */
    override fun getRegionList(pid: String, type: Int) {
        OkGo.post<BaseResponse<List<AreaBean>>>(UrlUtils.openStoreArea)
                .tag(mView)
                .params("id", pid)
                .execute(object : JsonCallback<BaseResponse<List<AreaBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<AreaBean>>?) {
                        success?.data?.let { mView?.getRegionListSuccess(it, type) }
                    }
                })
    }

    /**
     * img is a local file path, and wrapping it in File makes OkGo send a multipart upload of that
     * file rather than a text field. The path must therefore point to a readable file when the
     * request runs, and a null data field skips the callback.
     */
    override fun uploadPicture(img: String) {
        OkGo.post<BaseResponse<String>>(UrlUtils.uploadPicture)
                .tag(mView)
                .params("img", File(img))
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<String>?) {
                        success?.data?.let { mView?.getUploadPictureSuccess(it) }
                    }
                })
    }

    /**
     * Every argument is posted under its own name except city, which goes out as urban. The rest,
     * including is_settlement_account and the settle_ fields, are forwarded verbatim with no
     * checks.
     */
    override fun openStoreStep1(uid: String,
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
                                store_img: String) {
        // On success the view gets the response's info message, and mContext!! throws if no
        // context is attached.
        OkGo.post<BaseResponse<Void>>(UrlUtils.openStoreStep1)
                .tag(mView)
                .params("uid", uid)
                .params("bank_account_name", bank_account_name)
                .params("bank_account_number", bank_account_number)
                .params("bank_name", bank_name)
                .params("bank_code", bank_code)
                .params("province", province)
                .params("urban", city)
                .params("district", district)
                .params("bank_licence_electronic", bank_licence_electronic)
                .params("is_settlement_account", is_settlement_account)
                .params("settlement_bank_account_name", settlement_bank_account_name)
                .params("settlement_bank_account_number", settlement_bank_account_number)
                .params("settlement_bank_name", settlement_bank_name)
                .params("settlement_bank_code", settlement_bank_code)
                .params("settle_province", settle_province)
                .params("settle_city", settle_city)
                .params("settle_district", settle_district)
                .params("legal_idcard_1", legal_idcard_1)
                .params("legal_idcard_2", legal_idcard_2)
                .params("store_img", store_img)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.getOpenStoreStep1Success(success!!.info)
                    }
                })
    }
}
