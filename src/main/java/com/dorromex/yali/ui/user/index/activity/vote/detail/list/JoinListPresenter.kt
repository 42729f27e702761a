/*
 * Posts the token, activity id and page number to the join-users endpoint through OkGo, tagged
 * with the view, and hands the parsed JoinUserBean to the view. A response with no body or no data
 * is dropped without a callback, so the view's refresh indicator is not finished by this path.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail.list

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.index.activity.vote.detail.JoinUserBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class JoinListPresenter : JoinListContract.Presenter() {
    override fun joinUsers(ac_id: String, p: Int) {
        OkGo.post<BaseResponse<JoinUserBean>>(UrlUtils.joinUsers)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("ac_id", ac_id)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<JoinUserBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<JoinUserBean>?) {
                        if (success != null && success.data != null) {
                            mView?.onJoinUsersSuccess(success.data!!)
                        }
                    }
                })
    }
}
