/*
 * Sends the two message requests as OkGo POSTs, each carrying the login token and tagged with the
 * attached view. It passes each parsed result to that view. Both requests use mContext with a
 * non-null assertion, so a context must be supplied at construction. Only the list request
 * overrides onError to forward a failure to the view's onFail.
 */
package com.dorromex.yali.ui.shop.message.sysmes

import android.content.Context
import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * 系统消息
 */

class SysMesPresenter : BaseKPresenter<SysMesContract.View>, SysMesContract.Presenter {


    constructor(context: Context) : super(context)

    override fun messageRead(id: String) {
        val request=OkGo.post<BaseResponse<Void>>(UrlUtils.messageRead)
                .tag(mRootView)
                .params("token", LoginUtils.token)
                .params("id", id)
        // onSuccess passes back the id it sent rather than reading anything from the response
        // body.
        request.execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
            override fun onSuccess(response: BaseResponse<Void>?) {
                mRootView?.onMessageReadSuccess(id)
            }

        })
    }

    override fun messageMesList(p: Int) {
        val request=OkGo.post<BaseResponse<SysMesBean>>(UrlUtils.messageMesList)
                .tag(mRootView)
                .params("token", LoginUtils.token)
                .params("type", 1)
                .params("p",p)
        request.execute(object : JsonCallback<BaseResponse<SysMesBean>>(mContext!!, true) {
            override fun onSuccess(response: BaseResponse<SysMesBean>?) {
                // A response that has no data produces no callback to the view.
                response?.data?.let { mRootView?.onMessageMesListSuccess(it) }

            }

            override fun onError(response: Response<BaseResponse<SysMesBean>>?) {
                super.onError(response)
                // super.onError runs first, and then the exception message is sent to the view as
                // text.
                mRootView?.onFail(response?.exception?.message.toString())
            }

        })
    }


}
