/*
 * Posts the membercard request with the login token, member uid, name and page p, tagged with the
 * current view. The JSON callback parses the reply into BaseResponse<TimeConsumBean>. It forwards
 * data to the view only when it is present.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class TimeConsumPresenter : TimeConsumContract.Presenter() {

    override fun membercard(uid: String, name: String, p: Int) {
        OkGo.post<BaseResponse<TimeConsumBean>>(UrlUtils.membercard)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("uid", uid)
                .params("name", name)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<TimeConsumBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<TimeConsumBean>?) {
                        val data = success?.data
                        // A reply with no data, or a null response, makes no view call at all.
                        if (data != null) {
                            mView?.onMembercardSuccess(data)
                        }
                    }
                })

    }
}
