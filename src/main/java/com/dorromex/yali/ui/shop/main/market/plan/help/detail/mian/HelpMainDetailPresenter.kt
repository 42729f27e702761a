/*
 * Sends each contract request as an OkGo POST that carries the login token plus its own
 * parameters, tagged with the attached view. Each response goes to the matching View callback. The
 * callbacks use a safe call on mRootView, so if no view is attached when a response arrives, the
 * result is dropped.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.mian

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class HelpMainDetailPresenter(context: Context) : BaseKPresenter<HelpMainDetailContract.View>(context), HelpMainDetailContract.Presenter  {


    override fun zhuliActUsers(ac_id: String, p: Int) {

        // p is the page number and is sent unchanged. The response's data field is delivered to
        // the view as a complete HelpMainDetailBean.
        OkGo.post<BaseResponse<HelpMainDetailBean>>(UrlUtils.zhuliActUsers)
                .tag(mRootView).params("token", LoginUtils.token)
                .params("ac_id",ac_id)
                .params("p",p)
                .execute(object : JsonCallback<BaseResponse<HelpMainDetailBean>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<HelpMainDetailBean>?) {
                        // Both success and its data are force-unwrapped, so a null response or
                        // missing data throws here and never reaches the view.
                        mRootView?.onZhuliActUsersSuccess(success!!.data!!)

                    }
                })

    }

    override fun zhuliSetStatus(id:String,status :String) {
        // With Void as the payload type, only the response's info text is used. The view receives
        // it as the result of the status change.
        OkGo.post<BaseResponse<Void>>(UrlUtils.zhuliSetStatus)
                .tag(mRootView).params("token", LoginUtils.token)
                .params("status",status)
                .params("id",id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onZhuliSetStatusSuccess(success!!.info)

                    }
                })
    }

    override fun zhuliDel(id: String) {
        // A deletion sends only the token and the id. Like a status change, its success hands the
        // server's info text to the view.
        OkGo.post<BaseResponse<Void>>(UrlUtils.zhuliDel)
                .tag(mRootView).params("token", LoginUtils.token)
                .params("id",id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mRootView?.onZhuliDelSuccess(success!!.info)

                    }
                })
    }


}
