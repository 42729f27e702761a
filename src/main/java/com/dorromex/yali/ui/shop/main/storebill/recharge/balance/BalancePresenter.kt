/*
 * Fetches one page of recharge log entries and hands the unwrapped payload to the attached view.
 */
package com.dorromex.yali.ui.shop.main.storebill.recharge.balance

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class BalancePresenter :BalanceContract.Present(){
    override fun rechargelog(type: String, p: Int) {
        // Sends the token, type and page number, tagged with the view; mContext must be non-null
        // here or the `!!` throws.
        OkGo.post<BaseResponse<BalanceBean>>(UrlUtils.rechargelog)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("type",type)
                .params("p",p)
                .execute(object : JsonCallback<BaseResponse<BalanceBean>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<BalanceBean>?) {
                        // A response with null data throws here rather than reaching the view.
                        mView?.onRechargeLogSuccess(success?.data!!)
                    }
                })
    }
}
