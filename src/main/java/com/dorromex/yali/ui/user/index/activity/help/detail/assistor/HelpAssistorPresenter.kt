/*
 * Sends the two assistor-list requests as OkGo POSTs that carry the same token, ac_id, uid and p
 * fields and differ only in URL. Each response is unwrapped from BaseResponse, and its data is
 * passed to the view's single success callback. Network failures go to the view's onError, which
 * adjusts paging. If the response or its data is null, the view gets no call at all, so its
 * refresh and load-more indicators are not finished from here.
 */
package com.dorromex.yali.ui.user.index.activity.help.detail.assistor

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class HelpAssistorPresenter: HelpAssistorContract.Presenter() {
    override fun frontKanjiaAssistor(ac_id: String, uid: String, p: Int) {
        // The request is tagged with the view, so it can be cancelled by that tag.
        OkGo.post<BaseResponse<HelpAssistorListBean>>(UrlUtils.frontKanjiaAssistor)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("ac_id", ac_id)
                .params("uid", uid)
                .params("p", p)
                .execute(object :JsonCallback<BaseResponse<HelpAssistorListBean>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<HelpAssistorListBean>?) {
                        if (response!=null){
                            if (response.data !=null){
                                mView?.onFrontKanjiaAssistorSuccess( response.data!!)
                            }
                        }
                    }

                    // The base error handling runs first, then the view rolls back its page and
                    // stops its spinners.
                    override fun onError(response: Response<BaseResponse<HelpAssistorListBean>>?) {
                        super.onError(response)
                        mView?.onError()
                    }
                })
    }

    /**
     * This request takes the same parameters as frontKanjiaAssistor and only targets a different
     * URL.
     */
    override fun frontZhuliAssistor(ac_id: String, uid: String, p: Int) {
        OkGo.post<BaseResponse<HelpAssistorListBean>>(UrlUtils.frontZhuliAssistor)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("ac_id", ac_id)
                .params("uid", uid)
                .params("p", p)
                .execute(object :JsonCallback<BaseResponse<HelpAssistorListBean>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<HelpAssistorListBean>?) {
                        if (response!=null){
                            if (response.data !=null){
                                // This also goes through onFrontKanjiaAssistorSuccess, so both
                                // list types share one success handler in the activity.
                                mView?.onFrontKanjiaAssistorSuccess( response.data!!)
                            }
                        }
                    }

                    override fun onError(response: Response<BaseResponse<HelpAssistorListBean>>?) {
                        super.onError(response)
                        mView?.onError()
                    }
                })
    }

}
