/*
 * Issues the two vote-list requests with OkGo; both post the login token, page number p and
 * store_id, differ only in URL, and forward a non-null data payload to onToupiaoActListSuccess.
 */
package com.dorromex.yali.ui.user.index.activity.vote

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class VotePresenter : VoteContract.Presenter() {
    override fun userToupiaoList(p: Int, store_id: String) {
        OkGo.post<BaseResponse<VoteBean>>(UrlUtils.userToupiaoList)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("p", p)
                .params("store_id", store_id)
                .execute(object : JsonCallback<BaseResponse<VoteBean>>(mContext!!, true) {
                    // A null response or null data calls nothing, so the view's refresh and
                    // load-more indicators are left as they were.
                    override fun onSuccess(success: BaseResponse<VoteBean>?) {
                        success?.data?.let { mView?.onToupiaoActListSuccess(it) }
                    }
                })
    }

    override fun toupiaoActList(p: Int, store_id: String) {
        OkGo.post<BaseResponse<VoteBean>>(UrlUtils.toupiaoActList)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("p", p)
                .params("store_id", store_id)
                .execute(object : JsonCallback<BaseResponse<VoteBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<VoteBean>?) {
                        success?.data?.let { mView?.onToupiaoActListSuccess(it) }
                    }
                })
    }
}
