/*
 * Sends three POST requests for toupiao records (delete, status change and a paged index), each
 * with the logged-in token, and passes the server reply to the attached view. Every request is
 * tagged with the view, so OkGo can group or cancel them by that tag. Only the index request
 * overrides onError to report the failure to the view's onFail; the other two leave errors to
 * JsonCallback. Callbacks reach the view through the nullable mRootView, so a reply that arrives
 * after the view is detached is dropped.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.votefragment

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class VoteItemPresenter(context: Context) : BaseKPresenter<VoteItemContract.View>(context), VoteItemContract.Presenter {
    override fun toupiaoDel(id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.toupiaoDel)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // Only the reply's info text is passed on, because the payload type is
                        // Void. With a safe call, success!! is not evaluated when mRootView is
                        // null.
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
                        // The status string is sent as given, and the view gets only the server's
                        // info message.
                        mRootView?.onToupiaoSetStatusSuccess(success!!.info)
                    }
                })
    }

    override fun toupiaoIndex(status: String, p: Int) {
        OkGo.post<BaseResponse<VoteItemBean>>(UrlUtils.toupiaoIndex)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("status", status)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<VoteItemBean>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<VoteItemBean>?) {
                        // data is force-unwrapped, so a successful reply with no data payload
                        // throws here instead of reaching the view.
                        mRootView?.onToupiaoIndexSuccess(success!!.data!!)
                    }

                    override fun onError(response: Response<BaseResponse<VoteItemBean>>?) {
                        // Calling super first keeps JsonCallback's own error handling before the
                        // view is notified.
                        super.onError(response)
                        // toString() on a null message yields the text "null", so onFail always
                        // receives a string.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

}
