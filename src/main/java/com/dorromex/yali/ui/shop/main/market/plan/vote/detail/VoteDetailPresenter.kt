/*
 * Sends the three vote detail requests as OkGo POSTs that each carry the login token, and hands
 * the results back to the attached view. Every request is tagged with the view, and its
 * JsonCallback is built with the context and true. Results go through mRootView's safe call, so
 * nothing is delivered once the view is null.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.detail

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class VoteDetailPresenter(context: Context) : BaseKPresenter<VoteDetailContract.View>(context),
    VoteDetailContract.Presenter {

    override fun toupiaoDel(id: String) {

        // Tagging with the view ties this request to it, so OkGo can find or cancel it by that
        // tag.
        OkGo.post<BaseResponse<Void>>(UrlUtils.toupiaoDel)
            .tag(mRootView)
            .params("token", LoginUtils.getToken())
            .params("id", id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    // The response must be non-null here or the !! throws before the view hears
                    // anything.
                    mRootView?.onToupiaoDelSuccess(success!!.info)
                }

            })

    }

    override fun toupiaoSetStatus(id: String, status: String) {

        OkGo.post<BaseResponse<Void>>(UrlUtils.toupiaoSetStatus)
            .tag(mRootView)
            .params("token", LoginUtils.getToken())
            .params("status", status)
            .params("id", id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mRootView?.onToupiaoSetStatusSuccess(success!!.info)
                }

            })

    }

    /**
     * The paging decision stays with the caller; p is only forwarded.
     */
    override fun toupiaoRanking(ac_id: String, p: Int) {

        OkGo.post<BaseResponse<VoteDetailBean>>(UrlUtils.toupiaoRanking)
            .tag(mRootView)
            .params("token", LoginUtils.getToken())
            .params("ac_id", ac_id)
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<VoteDetailBean>>(mContext, true) {
                override fun onSuccess(success: BaseResponse<VoteDetailBean>?) {
                    // Both the response and its data must be non-null, since each !! throws
                    // otherwise.
                    mRootView?.onToupiaoRankingSuccess(success!!.data!!)
                }

            })

    }
}
