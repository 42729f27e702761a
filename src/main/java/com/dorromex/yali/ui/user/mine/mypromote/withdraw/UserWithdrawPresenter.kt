/*
 * Sends the withdraw screen's two requests with OkGo, each a POST carrying only the login token.
 * JsonCallback parses each reply into a BaseResponse wrapper, and the wrapped data goes to the
 * attached view only when both the response and its data are non-null. The view must be attached
 * and mContext set before either call, because mContext is read with !! when the callback is
 * built.
 */
package com.dorromex.yali.ui.user.mine.mypromote.withdraw

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserWithdrawPresenter : UserWithdrawContract.Presenter() {

    override fun userBank() {
        // Tagging the request with the view lets OkGo cancel all of that view's pending requests
        // by this tag.
        OkGo.post<BaseResponse<UserWithdrawCardBean>>(UrlUtils.userBank)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<UserWithdrawCardBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<UserWithdrawCardBean>?) {
                        response?.run {
                            // A null response or null data ends here with no view callback, so the
                            // screen keeps whatever it showed before.
                            data?.run {

                                mView?.onUserBankSuccess(this)

                            }
                        }
                    }
                })
    }

    override fun userWithdraw() {
        OkGo.post<BaseResponse<UserWithdrawBean>>(UrlUtils.userWithdraw)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<UserWithdrawBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<UserWithdrawBean>?) {
                        response?.run {
                            // As with userBank, the view hears nothing when data is missing, so no
                            // toast appears and BindCardActivity is not opened.
                            data?.run {

                                mView?.onUserWithdrawSuccess(this)

                            }
                        }
                    }
                })
    }

}
