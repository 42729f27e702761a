/*
 * Requests contact details without a token, tags the request with the view and passes the reply's
 * data to onContactWaySuccess. Building the callback requires mContext to be set first.
 */
package com.dorromex.yali.ui.user.consult

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.lzy.okgo.OkGo

class ConsultPresenter : ConsultContract.Present() {

    override fun contactWay() {
        OkGo.post<BaseResponse<ConsultBean>>(UrlUtils.contactWay)
                .tag(mView)
                .execute(object : JsonCallback<BaseResponse<ConsultBean>>(mContext!!,true){
                    override fun onSuccess(t: BaseResponse<ConsultBean>?) {
                        mView?.onContactWaySuccess(t?.data!!)
                    }
                })
    }

}
