/*
 * Sends the bargain screen's three POST requests through OkGo and hands each successful result to
 * the view through its matching callback. Every request is tagged with mView, so OkGo can cancel
 * them together by that tag. Each JsonCallback is built with mContext!!, so a context must be
 * attached before any request is made.
 */
package com.dorromex.yali.ui.user.index.activity.bargain.detail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class BargainDetailPresenter : BargainDetailContract.Presenter(){
    /**
     * Applies to the activity by sending the login token and the activity id under the key id,
     * then passes the server's info string to the view.
     */
    override fun kanjiaApply(ac_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.kanjiaApply)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("id", ac_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onKanjiaApplySuccess(success!!.info)
                    }

                })
    }

    override fun kanjiaDetail(ac_id: String, city: String, p_name: String) {
        OkGo.post<BaseResponse<BargainDetailBean>>(UrlUtils.kanjiaDetail)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("ac_id", ac_id)
                .params("city", city)
                .params("p_name", p_name)
                .execute(object : JsonCallback<BaseResponse<BargainDetailBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<BargainDetailBean>?) {
                        // A missing response or missing data ends the callback here without
                        // notifying the view, so the view only ever receives a non-null bean.
                        if (success == null || success.data == null) return
                        mView?.onKanjiaDetailSuccess(success.data!!)
                    }

                })
    }

    /**
     * Unlike the other two requests, the ad count update sends no token, only the ad id.
     */
    override fun indexUpAdcount(ad_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.indexUpAdcount)
                .tag(mView)
                .params("id", ad_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (success == null) return
                        // A null info string also ends the callback without notifying the view.
                        val info = success.info ?: return
                        mView?.onIndexUpAdcountSuccess(info)
                    }

                })
    }

}
