/*
 * Sends POST requests for the member detail screen and passes their results back to the attached
 * view. Each request carries the login token and the member uid and is tagged with the view. A
 * context must be attached before either call, because the callback is built from it unwrapped.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class MemberDetailPresenter: MemberDetailContract.Presenter() {

    override fun delmember(uid: String) {
        // Deletion handles only success and hands the server's info text to the view. Failures are
        // left to JsonCallback.
        OkGo.post<BaseResponse<Void>>(UrlUtils.delmember)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("uid", uid)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {

                    mView?.onDelmemberSuccess(success!!.info)

                }
            })
    }

    override fun memberinfo(uid: String) {
        OkGo.post<BaseResponse<MemberDetailBean>>(UrlUtils.memberinfo)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("uid", uid)
            .execute(object : JsonCallback<BaseResponse<MemberDetailBean>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<MemberDetailBean>?) {
                    // A response without data is reported to the view as an error.
                    if (success?.data != null) {
                        mView?.onMemberInfoSuccess(success.data!!)
                    } else {
                        mView?.onMemberInfoError()
                    }


                }

                // Network or parse failures end in the same onMemberInfoError as an empty body.
                // The base callback's own error handling runs first.
                override fun onError(response: Response<BaseResponse<MemberDetailBean>>?) {
                    super.onError(response)
                    mView?.onMemberInfoError()
                }
            })
    }


}
