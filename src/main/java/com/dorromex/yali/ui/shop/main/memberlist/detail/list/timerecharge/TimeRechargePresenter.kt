/*
 * Sends the login token, the name filter and page p to the vipcard endpoint through OkGo, with the
 * request tagged by the view. A successful reply is parsed as BaseResponse and its data is passed
 * on to the view.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class TimeRechargePresenter : TimeRechargeContract.Presenter() {
    override fun vipcard(name: String,p:Int) {
        OkGo.post<BaseResponse<TimeRechargeBean>>(UrlUtils.vipcard)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("name", name)
                .params("p",p)

                .execute(object : JsonCallback<BaseResponse<TimeRechargeBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<TimeRechargeBean>?) {
                        // When the response or its data is null, the view receives no call, so
                        // onVipcardSuccess only ever gets a non-null bean.
                        response?.data?.let { mView?.onVipcardSuccess(it) }
                    }
                })
    }

}
