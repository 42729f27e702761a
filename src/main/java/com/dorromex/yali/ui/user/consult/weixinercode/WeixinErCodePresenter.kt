/*
 * Posts the store id to the service endpoint, parses the reply into a WeixinErCodeBean and passes
 * it to the attached view.
 */
package com.dorromex.yali.ui.user.consult.weixinercode

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.lzy.okgo.OkGo

class WeixinErCodePresenter : WeixinErCodeContract.Presenter(){

    override fun service(store_id: String) {
        // The request is tagged with the view, so OkGo can cancel it by that tag; mContext!!
        // throws if no context is set when the call is made.
        OkGo.post<BaseResponse<WeixinErCodeBean>>(UrlUtils.service)
            .tag(mView)
            .params("store_id", store_id)
            .execute(object : JsonCallback<BaseResponse<WeixinErCodeBean>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<WeixinErCodeBean>?) {
                    var bean = success?.data
                    // If the reply or its data is null, the view is not called, so the activity
                    // keeps an empty service_mobile.
                    if (bean!=null){
                        mView?.onServiceSuccess(bean)
                    }
                }
            })
    }
}
