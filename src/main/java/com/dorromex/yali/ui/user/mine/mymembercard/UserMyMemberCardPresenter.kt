/*
 * Posts the login token and page number to the member-card endpoint and hands the decoded data to
 * the attached view, which merges it into its list.
 */
package com.dorromex.yali.ui.user.mine.mymembercard

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserMyMemberCardPresenter : UserMyMemberCardContract.Presenter() {

    override fun usercard(p: Int) {
        // The request is tagged with the view object, and the callback is built with the view's
        // context, asserted non-null.
        OkGo.post<BaseResponse<UserMyMemberCardBean>>(UrlUtils.usercard)
                .tag(getMView())
                .params("token", LoginUtils.token)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<UserMyMemberCardBean>>(getMContext()!!, true) {
                    override fun onSuccess(success: BaseResponse<UserMyMemberCardBean>?) {
                        // A null response or null data skips the view call entirely, so
                        // onUsercardSuccess never sees a missing bean.
                        if (success != null && success.data != null) {
                            getMView()?.onUsercardSuccess(success.data!!)
                        }
                    }
                })
    }

}
