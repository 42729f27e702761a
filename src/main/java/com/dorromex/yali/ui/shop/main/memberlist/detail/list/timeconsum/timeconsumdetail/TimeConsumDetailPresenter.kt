/*
 * Sends the two card requests as OkGo POST forms carrying the login token, id and uid, tagged with
 * the view, and passes the parsed results back to it. membercardinfo forwards the bean only when
 * both the response and its data are present. On failure it calls the base error handling first
 * and then onMembercardinfoError, which closes the screen. carddec adds num and forwards the
 * server's info text.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum.timeconsumdetail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class TimeConsumDetailPresenter : TimeConsumDetailContract.Presenter() {
    override fun carddec(id: String, uid: String, num: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.carddec)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("id", id)
                .params("uid", uid)
                .params("num", num)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    // Only onSuccess is overridden here, so carddec failures are left to
                    // JsonCallback's own handling and the screen stays open.
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mView?.onCarddecSuccess(response!!.info)
                    }
                })

    }

    override fun membercardinfo(id: String, uid: String) {
        OkGo.post<BaseResponse<TimeConsumDetailBean>>(UrlUtils.membercardinfo)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("id", id)
                .params("uid", uid)
                .execute(object : JsonCallback<BaseResponse<TimeConsumDetailBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<TimeConsumDetailBean>?) {
                        // A null response or null data produces no callback, so the screen stays
                        // open with its fields unfilled.
                        response?.let {
                            it.data?.let {
                                mView?.onMembercardinfoSuccess(it)
                            }
                        }
                    }

                    override fun onError(response: Response<BaseResponse<TimeConsumDetailBean>>?) {
                        // super runs first so JsonCallback's own error handling still happens
                        // before the view is told to close.
                        super.onError(response)
                        mView?.onMembercardinfoError()
                    }
                })

    }
}
