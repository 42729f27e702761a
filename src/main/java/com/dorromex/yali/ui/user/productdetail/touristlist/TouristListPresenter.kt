/*
 * Sends both contract calls as OkGo POST form requests that carry the login token and are tagged
 * with the view, then reports parsed responses back through mView. mContext must already be set
 * when either method is called, because it is unwrapped with !! to build the JsonCallback. If the
 * view has been detached, mView is null and the result is dropped.
 */
package com.dorromex.yali.ui.user.productdetail.touristlist

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class TouristListPresenter : TouristListContract.Presenter() {
    override fun deltourist(id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.deltourist)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<Void>?) {
                        mView?.onDeltouristSuccess(t!!.info)
                    }
                })
    }

    override fun touristList(p: Int) {
        OkGo.post<BaseResponse<MutableList<TouristListBean>>>(UrlUtils.touristList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<MutableList<TouristListBean>>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<MutableList<TouristListBean>>?) {
                        // A null response or null data throws here instead of reaching the view.
                        mView?.onTouristListSuccess(t!!.data!!)
                    }
                })
    }
}
