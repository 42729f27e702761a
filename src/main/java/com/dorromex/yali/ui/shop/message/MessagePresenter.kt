/*
 * A single call posts the token to UrlUtils.messageIndex, tagged with the view. A reply carrying
 * data goes to onMessageIndexSuccess. With no onError override, a failure shows only
 * JsonCallback's toast, and the view keeps its previous count.
 */
package com.dorromex.yali.ui.shop.message

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.index.MessageIndexBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class MessagePresenter(context: Context) : BaseKPresenter<MessageContract.View>(context), MessageContract.Presenter {
    override fun messageIndex() {
        OkGo.post<BaseResponse<MessageIndexBean>>(UrlUtils.messageIndex)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<MessageIndexBean>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<MessageIndexBean>?) {
                        success?.data?.let { mRootView?.onMessageIndexSuccess(it) }
                    }
                })
    }
}
