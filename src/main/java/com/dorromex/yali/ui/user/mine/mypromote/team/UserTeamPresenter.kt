/*
 * Posts the user's token and page number to the invite-user endpoint and forwards the decoded
 * UserTeamBean to the attached view.
 */
package com.dorromex.yali.ui.user.mine.mypromote.team

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserTeamPresenter : UserTeamContract.Present() {
    override fun userInviteUser(p: Int) {
        OkGo.post<BaseResponse<UserTeamBean>>(UrlUtils.userInviteUser)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<UserTeamBean>>(mContext!!,true) {
                    override fun onSuccess(response: BaseResponse<UserTeamBean>?) {
                        // A null response or null data produces no view callback, so the refresh
                        // indicators are not finished on this path.
                        if (response != null && response.data != null) {
                            mView?.onUserInviteUserSuccess(response.data!!)
                        }
                    }
                })
    }
}
