/*
 * Sends the two list requests with OkGo, each posting the stored token, page number p and store_id
 * to its own endpoint. Both requests are tagged with the view and forward the parsed data to the
 * same onKanjiaActListSuccess, so the activity handles both lists the same way. mContext is
 * asserted non-null, so the presenter must already have a context when either request starts. If
 * the response or its data is null, the view is not called at all.
 */
package com.dorromex.yali.ui.user.index.activity.bargain

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class BargainPresenter : BargainContract.Presenter() {


    override fun userKanjiaList(p: Int, store_id: String) {
        // This posts the same parameters as kanjiaActList and differs only in the endpoint.
        OkGo.post<BaseResponse<BargainBean>>(UrlUtils.userKanjiaList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .params("store_id", store_id)
                .execute(object : JsonCallback<BaseResponse<BargainBean>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<BargainBean>?) {
                        // A null reply or null data leaves the view without any callback.
                        if (t != null) {
                            if (t.data != null) {
                                mView?.onKanjiaActListSuccess(t.data!!)
                            }

                        }
                    }

                })
    }

    override fun kanjiaActList(p: Int, store_id: String) {
        OkGo.post<BaseResponse<BargainBean>>(UrlUtils.kanjiaActList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .params("store_id", store_id)
                .execute(object : JsonCallback<BaseResponse<BargainBean>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<BargainBean>?) {
                        if (t != null) {
                            if (t.data != null) {
                                mView?.onKanjiaActListSuccess(t.data!!)
                            }

                        }
                    }

                })
    }
}
