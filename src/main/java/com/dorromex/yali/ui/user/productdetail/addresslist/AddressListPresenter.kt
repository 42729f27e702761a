/*
 * Posts the three address requests through OkGo and passes successful responses on to the attached
 * view. Each request carries the login token and is tagged with the view. A JsonCallback built
 * from the presenter's context handles the response, so a context must be set before any call.
 */
package com.dorromex.yali.ui.user.productdetail.addresslist

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class AddressListPresenter: AddressListContract.Presenter() {
    override fun defaultAddress(id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.defaultAddress)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onDefaultAddressSuccess(success!!.info)
                    }

                })
    }

    override fun remove(id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.delAddress)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onRemoveSuccess(success!!.info)
                    }

                })
    }

    override fun getReceiverLists(p: Int) {
        OkGo.post<BaseResponse<List<AddressListBean>>>(UrlUtils.userAddress)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<AddressListBean>>>(mContext!!, true){
                    override fun onSuccess(success: BaseResponse<List<AddressListBean>>?) {
                        // The response and its data are both force-unwrapped, so a success
                        // response with no data throws here and never reaches the view.
                        mView?.onGetReceiverListsSuccess(success!!.data!!)
                    }
                })
    }
}
