/*
 * Sends the address form's requests to the server and hands the results back to the attached view.
 * getRegionList posts a parent id and returns the area list to the view, passing the caller's type
 * back unchanged so the view can match the reply to the request. addShopAddress posts the form
 * fields and reports the server's info text. Each request reads the login token at call time and
 * is tagged with the view.
 */
package com.dorromex.yali.ui.user.productdetail.addresslist.addressedit

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class AddressEditPresenter : AddressEditContract.Presenter() {
    override fun getRegionList(pid: String, type: Int) {
        OkGo.post<BaseResponse<List<AreaBean>>>(UrlUtils.area)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("id", pid)
                .execute(object : JsonCallback<BaseResponse<List<AreaBean>>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<List<AreaBean>>?) {

                        // If the response or its data is null, the view is not called and nothing
                        // changes on screen.
                        if (response != null) {
                            val data = response.data
                            if (data != null) {
                                // An empty list is still delivered, since only null data is
                                // filtered out.
                                mView?.getRegionListSuccess(data, type)
                            }
                        }

                    }
                })
    }

    /**
     * Parameters arrive as province, city, district, as the contract and the form pass them.
     */
    override fun addShopAddress(name: String, mobile: String, province: String, city: String, district: String, address: String, is_default: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.addAddress)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("name", name)
                .params("mobile", mobile)
                .params("province_id", province)
                .params("district_id", district)
                .params("city_id", city)
                .params("address", address)
                .params("is_default", is_default)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mView?.onAddShopAddressSuccess(response!!.info)
                    }
                })
    }
}
