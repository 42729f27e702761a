/*
 * Sends the page, type and date parameters, together with the login token, as a POST to
 * UrlUtils.userInviteInfo. It then passes the unwrapped data to the attached view.
 */
package com.dorromex.yali.ui.user.mine.mypromote.detail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserDetailPresenter: UserDetailContract.Present() {
    override fun userInviteInfo(p: Int,type:String,year:String,month:String,day:String) {
        OkGo.post<BaseResponse<UserDetailBean>>(UrlUtils.userInviteInfo)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .params("type", type)
                .params("year", year)
                .params("month", month)
                .params("day", day)
                .execute(object : JsonCallback<BaseResponse<UserDetailBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<UserDetailBean>?) {
                        val data = success?.data
                        // If the response or its data field is missing, the view gets no callback.
                        if (data != null) {
                            mView?.onUserInviteInfoSuccess(data)
                        }
                    }
                })
    }
}
