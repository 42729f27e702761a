/*
 * Implements the user-detail presenter with one OkGo POST. It sends the login token, ac_id, p and
 * uid to UrlUtils.toupiaoAsistor. It then hands the decoded VoteUserDetailBean back to the
 * attached view through onToupiaoAsistorSuccess. The request is tagged with the view, so OkGo can
 * find it by that tag.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.detail.userdetail

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class VoteUserDetailPresenter(context: Context) : BaseKPresenter<VoteUserDetailContract.View>(context),
    VoteUserDetailContract.Presenter {

    override fun toupiaoAsistor(ac_id: String, uid: String, p: Int) {
        OkGo.post<BaseResponse<VoteUserDetailBean>>(UrlUtils.toupiaoAsistor)
            .tag(mRootView)
            .params("token", LoginUtils.getToken())
            .params("ac_id", ac_id)
            .params("p", p)
            .params("uid", uid)
            .execute(object :
                JsonCallback<BaseResponse<VoteUserDetailBean>>(mContext, true) {
                // Unwraps both the response and its data field, then calls the view only if one is
                // still attached.
                override fun onSuccess(success: BaseResponse<VoteUserDetailBean>?) {
                    mRootView?.onToupiaoAsistorSuccess(success!!.data!!)
                }

            })
    }
}
