/*
 * Posts the list request with the login token, type, page number and store id, tagged with the
 * view, and passes the reply's data to the view on success. A null response or null data produces
 * no view callback here, so the view's refresh and load-more indicators are not stopped on that
 * path. The presenter needs a non-null context when the request is sent.
 */
package com.dorromex.yali.ui.user.mine.myactivity.list

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class MyActivityListPresenter : MyActivityListContract.Presenter() {
    override  fun userActList(store_id:String,type:String,p:Int) {
        OkGo.post<BaseResponse<MyActivityListBean>>(UrlUtils.userActList)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("type", type)
                .params("p", p)
                .params("store_id", store_id)
                .execute(object : JsonCallback<BaseResponse<MyActivityListBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<MyActivityListBean>?) {
                        response?.data?.let {
                            mView?.onUserActListSuccess(it)
                        }
                    }
                })
    }
}
