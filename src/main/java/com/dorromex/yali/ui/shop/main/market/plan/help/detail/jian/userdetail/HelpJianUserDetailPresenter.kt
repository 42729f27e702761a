/*
 * Posts the stored login token, ac_id, uid and p, then hands the parsed data object to the
 * attached view. On error it runs the base callback's handling first, then reports the exception
 * message to the view as a string.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.jian.userdetail

import android.content.Context
import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class HelpJianUserDetailPresenter(context: Context) : BaseKPresenter<HelpJianUserDetailContract.View>(context), HelpJianUserDetailContract.Presenter {

    override fun zhuliAssistor(ac_id: String, uid: String, p: Int) {
        OkGo.post<BaseResponse<HelpJianUserDetailBean>>(UrlUtils.zhuliAssistor)
                .tag(mRootView)
                .params("token", LoginUtils.token)
                .params("ac_id", ac_id)
                .params("uid", uid)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<HelpJianUserDetailBean>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<HelpJianUserDetailBean>?) {
                        // Both the response and its data are force-unwrapped, so a null at either
                        // level throws here and the view is not called.
                        mRootView?.onZhuliAssistorSuccess(success!!.data!!)
                    }

                    override fun onError(response: Response<BaseResponse<HelpJianUserDetailBean>>?) {
                        super.onError(response)
                        // toString on a nullable message yields the text null when there is no
                        // exception or message.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }

                })
    }

}
