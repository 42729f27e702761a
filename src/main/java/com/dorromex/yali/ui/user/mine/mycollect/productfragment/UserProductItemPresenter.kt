/*
 * Sends the favourites requests with OkGo and passes the results back to the view. Both posts
 * include the login token and are tagged with the view. The list request also sends the page, the
 * coordinates and the type, and forwards only a non-null data payload to onUserfavSuccess. The
 * remove request forwards the response's info text to onRemoveSuccess.
 */
package com.dorromex.yali.ui.user.mine.mycollect.productfragment

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserProductItemPresenter : UserProductItemContract.Present() {
    override fun userfav(p: Int, lat: String, lng: String, type: String) {//个人收藏列表

        // mContext must be non-null when the callback is built, or the !! throws before the
        // request is sent.
        OkGo.post<BaseResponse<UserProductItemBean>>(UrlUtils.userfav)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("lat", lat)
                .params("lng", lng)
                .params("type", type)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<UserProductItemBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<UserProductItemBean>?) {
                        // If the response or its data is null, the view is not called, so this
                        // path does not stop the fragment's refresh or load-more indicators.
                        success?.data?.let {
                            mView?.onUserfavSuccess(it)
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
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // success!! throws if the parsed body is null.
                        mView?.onRemoveSuccess(success!!.info)
                    }
                })
    }
}
