/*
 * Sends three POST requests through OkGo for the join-detail screen and hands the parsed results
 * back to the attached view. Each request carries the login token, uid and ac_id, and is tagged
 * with mView. Each callback is built with mContext!!, so the presenter needs a context before any
 * of these methods is called. joinInfo and frontToupiaoAssistor pass on only non-null data, while
 * vote passes on the response's info text.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail.joindetail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorListBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class JoinDetailPresenter : JoinDetailContract.Presenter() {
    override fun joinInfo(uid: String, ac_id: String) {
        OkGo.post<String>(UrlUtils.joinInfo)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("uid", uid)
                .params("ac_id", ac_id)
                .execute(object : JsonCallback<BaseResponse<JoinDetailBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<JoinDetailBean>?) {
                        // A response whose data is null never reaches the view, so
                        // onJoinInfoSuccess only ever receives a populated bean.
                        if (success?.data != null) {
                            mView?.onJoinInfoSuccess(success.data)
                        }
                    }
                })
    }


    override fun vote(uid: String, ac_id: String) {
        OkGo.post<String>(UrlUtils.vote)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("ac_id", ac_id)
                .params("uid", uid)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    // The body type is Void, so the info message is the only result that vote can
                    // report to the view.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onVoteSuccess(success!!.info)
                    }
                })
    }

    /**
     * page goes out as the p parameter, the same paging field that JoinUserListPresenter sends for
     * this request.
     */
    override fun frontToupiaoAssistor(ac_id: String, uid: String,page:Int) {
        OkGo.post<String>(UrlUtils.frontToupiaoAssistor)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("ac_id", ac_id)
                .params("uid", uid)
                .params("p", page)
                .execute(object : JsonCallback<BaseResponse<HelpAssistorListBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<HelpAssistorListBean>?) {
                        if (success?.data != null) {
                            mView?.onFrontToupiaoAssistorSuccess(success.data)
                        }
                    }
                })
    }
}
