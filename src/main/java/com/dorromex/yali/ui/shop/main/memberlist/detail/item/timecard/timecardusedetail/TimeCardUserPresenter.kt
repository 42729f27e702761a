/*
 * Posts the token, uid and page to the card-log endpoint and passes the parsed response body back
 * to the attached view. The request is tagged with the view.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard.timecardusedetail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class TimeCardUserPresenter: TimeCardUserContract.Presenter() {

    override fun getCardLog(uid: String, p: Int) {
        OkGo.post<BaseResponse<TimeCardUserBean>>(UrlUtils.getCardLog)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("uid", uid)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<TimeCardUserBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<TimeCardUserBean>?) {
                        // A null response or body returns quietly, so the view's callback never
                        // runs and its refresh layout is left as it was.
                        val data = response?.data ?: return
                        mView?.onGetCardLogSuccess(data)
                    }
                })
    }

}
