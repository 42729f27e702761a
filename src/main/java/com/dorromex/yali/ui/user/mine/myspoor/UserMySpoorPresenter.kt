/*
 * Sends two POST requests through OkGo, and each request carries the login token and is tagged
 * with the view. delBrowse passes the server's info message back to the view, and userbrowse
 * passes back the decoded UserMySpoorBean for one page at the given coordinates. Each callback
 * calls the view only when the field it needs is non-null. mContext must be set before either
 * call, because of the !! in the callback constructor.
 */
package com.dorromex.yali.ui.user.mine.myspoor

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserMySpoorPresenter : UserMySpoorContract.Presenter() {

    override fun delBrowse() {
        OkGo.post<BaseResponse<Void>>(UrlUtils.delBrowse)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {

                    // A response without info produces no callback, so the view hears nothing in
                    // that case.
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        response?.info?.let {
                            mView?.onDelBrowseSuccess(it)
                        }
                    }
                })
    }

    /**
     * lat and lng are sent as strings exactly as passed in, and the page number goes under the key
     * "p".
     */
    override fun userbrowse(lat: String, lng: String, page: Int) {
        OkGo.post<BaseResponse<UserMySpoorBean>>(UrlUtils.userbrowse)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("lat", lat)
                .params("lng", lng)
                .params("p", page)
                .execute(object : JsonCallback<BaseResponse<UserMySpoorBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<UserMySpoorBean>?) {
                        response?.data?.let {
                            mView?.onUserbrowseSuccess(it)
                        }
                    }
                })
    }
}
