/*
 * Makes the two network calls behind the collected-store list as OkGo POST form requests that
 * carry the login token, and passes the parsed results to the attached view. userfav fetches one
 * page of favourites of a given type near lat and lng and forwards the data to onUserfavSuccess.
 * remove deletes one favourite by fid and forwards the server's info text to onRemoveSuccess. Both
 * calls need mContext to be non-null, or !! throws before the request is sent.
 */
package com.dorromex.yali.ui.user.mine.mycollect.shopfragment

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserShopItemPresenter : UserShopItemContract.Present() {
    override fun userfav(p: Int, lat: String, lng: String, type: String) {
        OkGo.post<BaseResponse<UserShopItemBean>>(UrlUtils.userfav)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("lat", lat)
                .params("lng", lng)
                .params("type", type)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<UserShopItemBean>>(mContext!!, true) {
                    // When the response or its data is null, the view gets no callback at all.
                    override fun onSuccess(response: BaseResponse<UserShopItemBean>?) {
                        response?.let {
                            it.data?.let {
                                mView?.onUserfavSuccess(it)
                            }
                        }
                    }
                })
    }

    override fun remove(type: String, fid: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.remove)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("type", type)
                .params("fid", fid)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        // A null response throws here, because of !!, instead of reaching the
                        // view.
                        mView?.onRemoveSuccess(response!!.info)


                    }
                })
    }

}
