/*
 * Posts the token, the store id and the page number to the store-detail endpoint. It delivers the
 * parsed UserStoreDetailBean to the attached view only when both the response and its data are
 * non-null.
 */
package com.dorromex.yali.ui.user.mine.mystore.detail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class UserStoreDetailPresenter:UserStoreDetailContract.Presenter(){
    override fun userMyStore(store_id: String,p:Int) {
        val params = HttpParams()
        params.put("token", LoginUtils.getToken())
        params.put("store_id", store_id)
        params.put("p",p)
        // Tagging the request with the view allows the OkGo requests for that view to be cancelled
        // together by tag.
        OkGo.post<BaseResponse<UserStoreDetailBean>>(UrlUtils.userMyStore)
                .tag(mView)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<UserStoreDetailBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<UserStoreDetailBean>?) {
                        // A null response or null data ends here without calling the view, so the
                        // view gets no callback for it.
                        response?.let {
                            it.data?.let {
                                mView?.onUserMyStoreSuccess(it)
                            }
                        }
                    }
                })
    }

}
