/*
 * Sends three POST requests through OkGo, each carrying the login token, and hands the parsed
 * response to the attached View. Every request is tagged with the View and uses a JsonCallback
 * built with the context and true. Only the activity-users request overrides onError to report
 * failures through onFail. The other two leave errors to JsonCallback's own handling.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.jian

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class HelpJianDetailPresenter(context: Context) :
    BaseKPresenter<HelpJianDetailContract.View>(context),
    HelpJianDetailContract.Presenter {
    override fun zhuliActUsers(ac_id: String, p: Int) {
        OkGo.post<BaseResponse<HelpJianDetailBean>>(UrlUtils.zhuliActUsers)
            .tag(mRootView)
            .params("token", LoginUtils.getToken())
            .params("ac_id", ac_id)
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<HelpJianDetailBean>>(mContext, true) {
                override fun onSuccess(success: BaseResponse<HelpJianDetailBean>?) {
                    // data is force-unwrapped, so a successful response without data throws a
                    // NullPointerException instead of reaching the View.
                    mRootView?.onZhuliActUsersSuccess(success?.data!!)
                }

                override fun onError(response: Response<BaseResponse<HelpJianDetailBean>>?) {
                    super.onError(response)
                    // A missing exception or message reaches the View as the text "null", because
                    // toString is called on a nullable value.
                    mRootView?.onFail(response?.exception?.message.toString())
                }
            })
    }

    override fun zhuliSetStatus(id: String, status: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.zhuliSetStatus)
            .tag(mRootView)
            .params("token", LoginUtils.getToken())
            .params("status", status)
            .params("id", id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    // info is force-unwrapped, so a response without info throws instead of
                    // calling the View.
                    mRootView?.onZhuliSetStatusSuccess(success?.info!!)
                }
            })
    }

    override fun zhuliDel(id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.zhuliDel)
            .tag(mRootView)
            .params("token", LoginUtils.getToken())
            .params("id", id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mRootView?.onZhuliDelSuccess(success?.info!!)
                }
            })
    }
}
