/*
 * Sends the kanjiaAssistor request through OkGo and routes the outcome to the attached view: the
 * parsed BargainUserDetailBean on success, or the error message through onFail. Attach the view
 * before calling, because mRootView is only reached through safe calls, so a null view drops the
 * result.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.detail.bargaindetail

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class BargainUserDetailPresenter(context: Context) : BaseKPresenter<BargainUserDetailContract.View>(context), BargainUserDetailContract.Presenter {
    override fun kanjiaAssistor(ac_id: String, uid: String,p:Int) {
        // Posts token, ac_id, p and uid as form parameters, tagged with the view so requests can
        // be cancelled by that tag.
        OkGo.post<BaseResponse<BargainUserDetailBean>>(UrlUtils.kanjiaAssistor)
                .tag(mRootView)
                .params("token", LoginUtils.token)
                .params("ac_id", ac_id)
                .params("p", p)
                .params("uid", uid)
                .execute(object : JsonCallback<BaseResponse<BargainUserDetailBean>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<BargainUserDetailBean>?) {
                        mRootView?.onKanjiaAssistorSuccess(success!!.data!!)
                    }

                    override fun onError(response: Response<BaseResponse<BargainUserDetailBean>>?) {
                        super.onError(response)
                        // super.onError runs first; if the exception or its message is missing,
                        // the view receives the text "null".
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }
}
