/*
 * Posts to the putawayAndroid URL through OkGo, tagged with the view, and passes any non-null
 * string data in the response to the view's success callback.
 */
package com.dorromex.yali.ui.splash

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.lzy.okgo.OkGo

class SplashPresenter: SplashContract.Presenter() {
    override fun putawayAndroid() {
        OkGo.post<BaseResponse<String>>(UrlUtils.putawayAndroid) .tag(mView)
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<String>?) {
                        success?.data?.let { mView?.onPutawayAndroidSuccess(it) }
                    }
                })
    }
}
