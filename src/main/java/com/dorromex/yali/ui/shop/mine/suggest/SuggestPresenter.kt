/*
 * Posts the feedback content, uid and the stored login token to the advice URL through OkGo,
 * tagging the request with the view. A successful response hands its info message to
 * onAdviceSuccess. An error first runs JsonCallback's own error handling and then calls
 * onAdviceError.
 */
package com.dorromex.yali.ui.shop.mine.suggest

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class SuggestPresenter : SuggestContract.Presenter() {
    override fun advice(content: String, uid: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.advice)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("content", content)
                .params("uid", uid)
                .execute(object :JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(data: BaseResponse<Void>?) {
                        mView?.onAdviceSuccess(data!!.info)
                    }

                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        super.onError(response)
                        // The safe call does nothing if no view is attached when the response
                        // arrives.
                        mView?.onAdviceError()
                    }
                })
    }

}
