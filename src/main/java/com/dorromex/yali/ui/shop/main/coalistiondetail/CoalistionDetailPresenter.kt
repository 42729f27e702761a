/*
 * Carries out the card detail presenter with two OkGo POSTs, each carrying the login token and
 * tagged with mView. storeCoalistionInfo fetches a CoalistionBean by ac_id and uid.
 * storeUseCoalistion sends a usage count for the same pair. Neither request overrides onError, so
 * failures are left to JsonCallback.
 */
package com.dorromex.yali.ui.shop.main.coalistiondetail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.main.CoalistionBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class CoalistionDetailPresenter : CoalistionDetailContract.Presenter() {

    override fun storeUseCoalistion(ac_id: String, uid: String, num: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.storeUseCoalistion).tag(mView)
            .params("token", LoginUtils.token).params("ac_id", ac_id).params("uid", uid).params("num", num)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(t: BaseResponse<Void>?) {
                    // The view receives only the response's info text, which
                    // CoalistionDetailActivity shows as a toast before it closes.
                    mView?.storeUseCoalistionSuccess(t!!.info)

                }
            })
    }

    override fun storeCoalistionInfo(ac_id: String, uid: String) {
        OkGo.post<BaseResponse<CoalistionBean>>(UrlUtils.storeCoalistionInfo).tag(mView)
            .params("ac_id", ac_id).params("uid", uid).params("token", LoginUtils.token)
            .execute(object : JsonCallback<BaseResponse<CoalistionBean>>(mContext!!, true) {
                override fun onSuccess(t: BaseResponse<CoalistionBean>?) {
                    // When the data is null, no view callback runs, so the screen keeps its empty
                    // layout and maxNum stays 0.
                    t?.data?.let { mView?.onStoreCoalistionInfoSuccess(it) }

                }
            })
    }
}
