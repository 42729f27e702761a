/*
 * Implements the step-two presenter by posting form requests with OkGo and passing parsed replies
 * to the attached view. Each request is tagged with mView, so OkGo can cancel all of them by that
 * tag. Each callback is built from mContext, which must be non-null when a call starts or the !!
 * throws. A reply reaches the view only when both the envelope and its data are non-null;
 * otherwise no view method is called and the caller hears nothing back.
 */
package com.dorromex.yali.ui.shop.shopenter.two

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.shopenter.one.AreaBean
import com.lzy.okgo.OkGo
import java.io.File

class ShopEnterTwoPresenter : ShopEnterTwoContract.Presenter() {
    /**
     * Loads the child regions of the given parent id
     */
    override fun getRegionList(pid: String, type: Int) {
        // Posts pid as the id field. The returned list goes to the view with the caller's type,
        // which is not otherwise used here.
        OkGo.post<BaseResponse<MutableList<AreaBean>>>(UrlUtils.openStoreArea)
            .tag(mView)
            .params("id", pid)
            .execute(object :
                JsonCallback<BaseResponse<MutableList<AreaBean>>>(mContext!!, true) {
                override fun onSuccess(data: BaseResponse<MutableList<AreaBean>>?) {
                    // A null envelope or a null list ends the call silently, so the view gets no
                    // callback in that case.
                    if (data != null) {
                        val regions = data.data
                        if (regions != null) {
                            mView?.getRegionListSuccess(regions, type)
                        }
                    }
                }
            })
    }

    override fun uploadPicture(img: String) {
        // Sends the file at the given local path as the img part and passes the reply's data
        // string to the view unchanged.
        OkGo.post<BaseResponse<String>>(UrlUtils.uploadPicture)
            .tag(mView)
            .params("img", File(img))
            .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                override fun onSuccess(data: BaseResponse<String>?) {
                    if (data != null) {
                        val imageId = data.data
                        if (imageId != null) {
                            mView?.getUploadPictureSuccess(imageId)
                        }
                    }
                }
            })
    }

    override fun openStoreStep2(
        uid: String,
        seller_name: String,
        store_name: String,
        province: String,
        city: String,
        district: String,
        cid_1: String,
        cid_2: String,
        company_name: String,
        company_address_detail: String,
        company_phone: String,
        company_registered_capital: String,
        contacts_name: String,
        contacts_phone: String,
        contacts_email: String,
        business_licence_number: String,
        licence_province: String,
        licence_city: String,
        licence_district: String,
        business_licence_start: String,
        business_licence_end: String,
        business_sphere: String,
        business_licence_number_electronic: String
    ) {
        // Field names follow the server's form, so the order of the params calls does not matter
        // but each key must stay spelled as shown.
        OkGo.post<BaseResponse<ShopEnterTwoBean>>(UrlUtils.openStoreStep2)
            .tag(mView)
            .params("uid", uid)
            .params("seller_name", seller_name)
            .params("store_name", store_name)
            .params("province", province)
            .params("urban", city)
            .params("district", district)
            .params("cid_1", cid_1)
            .params("cid_2", cid_2)
            .params("company_name", company_name)
            .params("company_address_detail", company_address_detail)
            .params("company_phone", company_phone)
            .params("company_registered_capital", company_registered_capital)
            .params("contacts_name", contacts_name)
            .params("contacts_phone", contacts_phone)
            .params("contacts_email", contacts_email)
            .params("business_licence_number", business_licence_number)
            .params("licence_province", licence_province)
            .params("licence_city", licence_city)
            .params("licence_district", licence_district)
            .params("business_licence_start", business_licence_start)
            .params("business_licence_end", business_licence_end)
            .params("business_sphere", business_sphere)
            .params("business_licence_number_electronic", business_licence_number_electronic)
            .execute(object :
                JsonCallback<BaseResponse<ShopEnterTwoBean>>(mContext!!, true) {
                // Only a reply with a non-null bean triggers the view. A reply with a message but
                // no data is dropped.
                override fun onSuccess(data: BaseResponse<ShopEnterTwoBean>?) {
                    if (data != null) {
                        val bean = data.data
                        if (bean != null) {
                            // Passes the envelope's info text together with the bean, so the view
                            // can show the server message and read the returned mobile.
                            mView?.getOpenStoreStep2Success(data.info, bean)
                        }
                    }
                }
            })
    }
}
