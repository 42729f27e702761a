/*
 * Implements both list requests as identical OkGo POSTs that differ only in URL. Each sends the
 * login token, the page number p and store_id, and parses the reply as BaseResponse<HelpBean>. A
 * reply with data is passed on to onZhuliActListSuccess. A failure runs the base JsonCallback
 * error handling first and then the view's onError, which steps the page back and closes the
 * indicators.
 */
package com.dorromex.yali.ui.user.index.activity.help

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class HelpPresenter : HelpContract.Presenter() {


    override fun userZhuliList(p: Int, store_id: String) {
        // The request is tagged with the view, so OkGo can find or cancel it by that tag.
        // mContext!! throws if no context has been set.
        OkGo.post<BaseResponse<HelpBean>>(UrlUtils.userZhuliList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .params("store_id", store_id)
                .execute(object : JsonCallback<BaseResponse<HelpBean>>(mContext!!, true) {
                    // A null response or null data reaches no view method at all.
                    override fun onSuccess(success: BaseResponse<HelpBean>?) {
                        success?.let {
                            if (it?.data != null) {
                                mView?.onZhuliActListSuccess(it.data!!)
                            }
                        }
                    }

                    override fun onError(response: Response<BaseResponse<HelpBean>>?) {
                        // The base handling runs first, then the view rolls back its page count.
                        super.onError(response)
                        mView?.onError()
                    }
                })
    }

    override fun zhuliActList(p: Int, store_id: String) {
        // Same parameters and handling as userZhuliList; only the endpoint differs.
        OkGo.post<BaseResponse<HelpBean>>(UrlUtils.zhuliActList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .params("store_id", store_id)
                .execute(object : JsonCallback<BaseResponse<HelpBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<HelpBean>?) {
                        success?.let {
                            if (it?.data != null) {
                                mView?.onZhuliActListSuccess(it.data!!)
                            }
                        }
                    }

                    override fun onError(response: Response<BaseResponse<HelpBean>>?) {
                        super.onError(response)
                        mView?.onError()
                    }
                })
    }


}
