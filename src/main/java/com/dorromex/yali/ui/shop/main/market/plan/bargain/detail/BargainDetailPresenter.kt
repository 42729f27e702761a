/*
 * Sends the bargain detail requests through OkGo POST calls, each carrying the logged-in token
 * plus its own ids. Each request is tagged with the attached view and handled by a JsonCallback
 * built with the context. On success the result is handed to the matching View callback. The view
 * must be attached before a request for its result to arrive, because every callback goes through
 * the nullable mRootView.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.detail

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class BargainDetailPresenter(context: Context) : BaseKPresenter<BargainDetailContract.View>(context), BargainDetailContract.Presenter {
    override fun kanjiaSetStatus(id: String, status: String){
        OkGo.post<BaseResponse<Void>>(UrlUtils.kanjiaSetStatus)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("status", status)
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // Only the server's info message is forwarded, since the response carries
                        // no data payload.
                        mRootView?.onKanjiaSetStatusSuccess(success!!.info)
                    }

                })
    }

    override fun kanjiaDel(id: String){
        OkGo.post<BaseResponse<Void>>(UrlUtils.kanjiaDel)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onKanjiaDelSuccess(success!!.info)
                    }

                })
    }

    override fun kanjiaActUsers(ac_id: String, p: Int) {
        OkGo.post<BaseResponse<BargainDetailBean>>(UrlUtils.kanjiaActUsers)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("ac_id", ac_id)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<BargainDetailBean>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<BargainDetailBean>?) {
                        // Both the response and its data are unwrapped with !!, so the view always
                        // receives a non-null bean.
                        mRootView?.onKanjiaActUsersSuccess(success!!.data!!)
                    }

                    // Only this request overrides onError: the default handling runs first, then
                    // the exception message reaches the view through onFail.
                    override fun onError(response: Response<BaseResponse<BargainDetailBean>>?) {
                        super.onError(response)
                        mRootView?.onFail(response?.exception?.message.toString())
                    }

                })
    }

}
