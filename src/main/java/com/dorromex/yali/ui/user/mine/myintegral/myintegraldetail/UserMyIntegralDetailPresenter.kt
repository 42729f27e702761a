/*
 * Posts the token, page number and store id to the log endpoint, then forwards the parsed list to
 * the attached view.
 */
package com.dorromex.yali.ui.user.mine.myintegral.myintegraldetail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserMyIntegralDetailPresenter:UserMyIntegralDetailContract.Presenter(){
    override fun UserTicketLog(p: Int, store_id: String) {
        OkGo.post<BaseResponse<List<UserMyIntegralDetailBean>>>(UrlUtils.UserTicketLog)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p",p)
                .params("store_id",store_id)
                .execute(object : JsonCallback<BaseResponse<List<UserMyIntegralDetailBean>>>(mContext!!,true) {
                    override fun onSuccess(success: BaseResponse<List<UserMyIntegralDetailBean>>?) {
                        // If the response or its data is null, the view is not called.
                        success?.data?.let {
                            // Skipped when no view is attached.
                            mView?.onUserTicketLogSuccess(it)
                        }
                    }

                })
    }


}
