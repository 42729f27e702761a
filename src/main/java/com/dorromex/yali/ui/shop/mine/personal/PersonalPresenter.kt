/*
 * Implements the store profile requests as OkGo POSTs, each authenticated by the login token and
 * tagged with the view. Results flow back only through the view callbacks. storeInfo delivers the
 * parsed PersonalBean, storeModify delivers the server's info message, uploadPicture delivers the
 * returned string, and getRegionList delivers the area list paired with the caller's type. No
 * state is kept between calls, so each method stands on its own.
 */
package com.dorromex.yali.ui.shop.mine.personal

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.shopenter.one.AreaBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import java.io.File

class PersonalPresenter : PersonalContract.Present() {
    /**
     * Each argument is sent as given under its own name, except city, which goes out under the key
     * urban.
     */
    override fun storeModify(logo: String, store_name: String, label: String, circles_id: String, address_detail: String, province: String, city: String, district: String, address: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.storeModify).tag(getMView())
                .params("token", LoginUtils.getToken())
                .params("logo", logo)
                .params("store_name", store_name)
                .params("label", label)
                .params("circles_id", circles_id)
                .params("address_detail", address_detail)
                .params("province", province)
                .params("urban", city)
                .params("district", district)
                .params("address", address)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<Void>?) {
                        // Only the info message is forwarded, since the response type declares no
                        // data.
                        mView?.onStoreModifySuccess(t!!.info)
                    }
                })
    }

    override fun getRegionList(pid: String, type: Int) {
        // pid is sent under the key id. type is never sent and is only handed back with the
        // result, so the view can tell which request a list answers.
        OkGo.post<BaseResponse<MutableList<AreaBean>>>(UrlUtils.storeArea).tag(getMView())
                .params("token", LoginUtils.getToken())
                .params("id", pid)
                .execute(object : JsonCallback<BaseResponse<MutableList<AreaBean>>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<MutableList<AreaBean>>?) {
                        t?.data?.let {
                            mView?.getRegionListSuccess(it, type)
                        }
                    }
                })
    }

    override fun uploadPicture(img: String) {
        OkGo.post<BaseResponse<String>>(UrlUtils.storeUploadPicture).tag(getMView())
                .params("token", LoginUtils.getToken())
                .params("logo", File(img))
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<String>?) {
                        t?.data?.let {
                            mView?.getUploadPictureSuccess(it)
                        }
                    }

                })
    }

    override fun storeInfo() {
        OkGo.post<BaseResponse<PersonalBean>>(UrlUtils.storeInfo).tag(getMView())
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<PersonalBean>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<PersonalBean>?) {
                        // Both the response and its data are assumed present, and the bean is
                        // handed to the view directly.
                        mView?.onStoreInfoSuccess(t!!.data!!)
                    }

                    // This only delegates to the base callback, so error handling is whatever
                    // JsonCallback does.
                    override fun onError(response: Response<BaseResponse<PersonalBean>>?) {
                        super.onError(response)
                    }
                })
    }

}
