/*
 * Sends both card requests as OkGo POSTs that carry the login token, and passes decoded results to
 * the attached view. Each request is tagged with mView. JsonCallback is built from mContext, which
 * must be non-null when a call starts, or the !! throws.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge.timerechargedetail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class TimeRechargeDetailPresenter : TimeRechargeDetailContract.Presenter() {

    /**
     * 次卡充值详情
     */
    override fun cardinfo(id:String) {
        OkGo.post<BaseResponse<TimeRechargeDetailBean>>(UrlUtils.cardinfo)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<TimeRechargeDetailBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<TimeRechargeDetailBean>?) {
                        // The view is told only when the response carries data; otherwise nothing
                        // reaches it.
                        response?.data?.let {
                            mView?.onCardinfoSuccess(it)
                        }
                    }
                })
    }

    /**
     * 次卡赠送
     */
    override fun givecard(id:String,uid:String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.givecard)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("id", id)
                .params("uid", uid)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        // The server's info message is passed on; the activity shows it and
                        // finishes.
                        mView?.onGiveCardSuccess(response!!.info)
                    }
                })
    }


}
