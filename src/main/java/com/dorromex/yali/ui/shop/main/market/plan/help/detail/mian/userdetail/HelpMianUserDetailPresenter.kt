/*
 * Fetches one page of participants and hands the result to the attached view. zhuliAssistor posts
 * the login token, ac_id, uid and page number p to UrlUtils.zhuliAssistor through OkGo.
 * JsonCallback parses the body into BaseResponse<HelpMianUserDetailBean>, and the outcome goes to
 * onZhuliAssistorSuccess or onFail.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.mian.userdetail

import android.content.Context
import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class HelpMianUserDetailPresenter(context: Context) :
        BaseKPresenter<HelpMianUserDetailContract.View>(context),
        HelpMianUserDetailContract.Presenter {
    override fun zhuliAssistor(ac_id: String, uid: String, p: Int) {

        // Tagging the request with mRootView lets it be cancelled through OkGo by that tag.
        OkGo.post<BaseResponse<HelpMianUserDetailBean>>(UrlUtils.zhuliAssistor)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("ac_id", ac_id)
                .params("uid", uid)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<HelpMianUserDetailBean>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<HelpMianUserDetailBean>?) {
                        // The view is notified only while mRootView is set, and both the response
                        // and its data must be non-null.
                        mRootView?.onZhuliAssistorSuccess(success!!.data!!)
                    }

                    override fun onError(response: Response<BaseResponse<HelpMianUserDetailBean>>?) {
                        // JsonCallback's own error handling runs before the view is told.
                        super.onError(response)
                        // toString() on a null exception or message passes the text "null" to
                        // onFail.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }


}
