/*
 * Loads one page of coa-log history for a store and hands it to the view. userCoaLog posts the
 * token, ac_id, page number p and store_id to UrlUtils.userCoaLog, and the JSON reply is passed to
 * mView.
 */
package com.dorromex.yali.ui.user.mine.mystore.detail.lmhistory

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class LmHistoryPresenter : LmHistoryContract.Presenter() {

    override fun userCoaLog(ac_id: String, p: Int, store_id: String) {
        // Tagging the request with mView lets OkGo cancel it by that tag, and mContext must be
        // non-null when the callback is built.
        OkGo.post<BaseResponse<LmHistoryBean>>(UrlUtils.userCoaLog)
            .tag(mView)
            .params("token", LoginUtils.token)
            .params("ac_id", ac_id)
            .params("p", p)
            .params("store_id", store_id)
            .execute(object : JsonCallback<BaseResponse<LmHistoryBean>>(mContext!!, true) {
                override fun onSuccess(response: BaseResponse<LmHistoryBean>?) {
                    // If the reply or its data is null, the view gets no callback at all.
                    if (response != null && response.data != null) {
                        mView?.onUserCoaLogSuccess(response.data!!)
                    }
                }
            })
    }

}
