/*
 * Sends the two store VIP setting requests, each carrying only the login token, and passes the
 * string in the response data to the attached view. storeVipSet reads the current value.
 * storeVipUpset changes it and also shows the server's info message as a toast.
 */
package com.dorromex.yali.ui.shop.mine.memberset.other

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import com.lzy.okgo.OkGo

class OtherSetPresenter : OtherSetContract.Presenter() {
    override fun storeVipUpset() {
        // Tagging the request with the view lets pending requests be cancelled by that tag.
        // mContext must be non-null when this runs.
        OkGo.post<BaseResponse<String>>(UrlUtils.storeVipUpset).tag(getMView())
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<String>?) {
                        ToastUtils.showShort(t!!.info)
                        // If the data field is missing, the view is not called and keeps its
                        // current image.
                        t.data?.let {
                            mView?.onStoreVipUpsetSuccess(it)
                        }
                    }
                })
    }

    override fun storeVipSet() {
        OkGo.post<BaseResponse<String>>(UrlUtils.storeVipSet).tag(getMView())
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<String>?) {
                        t?.data?.let {
                            mView?.onStoreVipSetSuccess(it)
                        }
                    }
                })
    }

}
