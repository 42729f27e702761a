/*
 * Posts the login token, the type and the page number to UrlUtils.rechargelog. JsonCallback parses
 * the reply into a BaseResponse of BalanceBean. The inner data is then passed to the attached
 * view's onRechargeLogSuccess.
 */
package com.dorromex.yali.ui.shop.main.storebill.consume.balance

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class BalancePresenter : BalanceContract.Present() {
    override fun rechargelog(type: String, p: Int) {
        // Tagging the request with mView ties it to that view in OkGo, so it can be cancelled by
        // that tag.
        OkGo.post<BaseResponse<BalanceBean>>(UrlUtils.rechargelog)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("type", type)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<BalanceBean>>(mContext!!, true) {
                    // Only the success path is handled here; the view receives the unwrapped data,
                    // not the BaseResponse wrapper.
                    override fun onSuccess(success: BaseResponse<BalanceBean>?) {
                        mView?.onRechargeLogSuccess(success!!.data!!)
                    }

                })
    }
}
