/*
 * Sends the two promotion requests with OkGo, each posting the login token, and hands the parsed
 * data to the attached view. A success only reaches the view when both the response and its data
 * are non-null; otherwise nothing is called. A failure first runs the base JsonCallback error
 * handling, then passes the exception message to onLoginFail. Both requests need mContext to be
 * set, or the non-null assertion throws.
 */
package com.dorromex.yali.ui.user.mine.mypromote

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import java.util.Calendar

class UserMyPromotePresenter : UserMyPromoteContract.Presenter() {
    override fun userInviteInfo(p: Int, type: String) {
        // Today's date is read from the device clock at call time and sent with each page.
        val instance = Calendar.getInstance()

        OkGo.post<BaseResponse<UserInviteInfoBean>>(UrlUtils.userInviteInfo)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .params("type", type)
                .params("year", instance.get(Calendar.YEAR))
                .params("month", instance.get(Calendar.MONTH) + 1)
                .params("day", instance.get(Calendar.DAY_OF_MONTH))
                .execute(object : JsonCallback<BaseResponse<UserInviteInfoBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<UserInviteInfoBean>?) {
                        response?.data?.let {
                            mView?.onUserInviteInfoSuccess(it)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<UserInviteInfoBean>>?) {
                        super.onError(response)
                        // If there is no exception or message, toString turns the null into the
                        // text "null", and that is passed on.
                        mView?.onLoginFail(response?.exception?.message.toString())
                    }
                })
    }

    override fun userInviteCode() {
        OkGo.post<BaseResponse<UserMyPromoteBean>>(UrlUtils.userInviteCode)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<UserMyPromoteBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<UserMyPromoteBean>?) {
                        response?.data?.let {
                            mView?.onUserInviteCodeSuccess(it)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<UserMyPromoteBean>>?) {
                        super.onError(response)
                        mView?.onLoginFail(response?.exception?.message.toString())
                    }
                })
    }

}
