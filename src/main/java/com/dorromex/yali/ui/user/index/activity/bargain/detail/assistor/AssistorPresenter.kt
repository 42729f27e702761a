/*
 * Loads one page of assistors by posting the token, ac_id, uid and page number p with OkGo to
 * frontZhuliAssistor or frontKanjiaAssistor from UrlUtils. The two methods differ only in their
 * URL. Both pass the parsed AssistorListBean to the view's onFrontKanjiaAssistorSuccess, and both
 * report failures through onError.
 */
package com.dorromex.yali.ui.user.index.activity.bargain.detail.assistor

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class AssistorPresenter : AssistorContract.Presenter() {

    override fun frontZhuliAssistor(ac_id: String, uid: String, p: Int) {
        // Tagged with the view, so OkGo can cancel the request by that tag; mContext must be set,
        // or the !! throws.
        OkGo.post<BaseResponse<AssistorListBean>>(UrlUtils.frontZhuliAssistor)
            .tag(mView)
            .params("token", LoginUtils.token)
            .params("ac_id", ac_id)
            .params("uid", uid)
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<AssistorListBean>>(mContext!!, true) {
                override fun onSuccess(bean: BaseResponse<AssistorListBean>?) {
                    // A response with no data reaches no view callback, so the view gets neither
                    // success nor error.
                    if (bean != null && bean.data != null) {
                        mView?.onFrontKanjiaAssistorSuccess(bean.data!!)
                    }
                }

                override fun onError(response: Response<BaseResponse<AssistorListBean>>?) {
                    // The base JsonCallback handling runs first, and then the view rolls back its
                    // page and stops its spinners.
                    super.onError(response)
                    mView?.onError()
                }
            })
    }

    override fun frontKanjiaAssistor(ac_id: String, uid: String, p: Int) {
        OkGo.post<BaseResponse<AssistorListBean>>(UrlUtils.frontKanjiaAssistor)
            .tag(mView)
            .params("token", LoginUtils.token)
            .params("ac_id", ac_id)
            .params("uid", uid)
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<AssistorListBean>>(mContext!!, true) {
                override fun onSuccess(bean: BaseResponse<AssistorListBean>?) {
                    if (bean != null && bean.data != null) {
                        mView?.onFrontKanjiaAssistorSuccess(bean.data!!)
                    }
                }

                override fun onError(response: Response<BaseResponse<AssistorListBean>>?) {
                    super.onError(response)
                    mView?.onError()
                }
            })
    }
}
