/*
 * Posts the token, uid and type to the recharge URL, then hands the parsed BalanceFraBean to the
 * attached view.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.balance.balancefra

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class BalanceFraPresenter : BalanceFraContract.Presenter() {
    override fun recharge(uid: Int, type: String) {
        OkGo.post<BaseResponse<BalanceFraBean>>(UrlUtils.recharge)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("uid", uid)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<BalanceFraBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<BalanceFraBean>?) {
                        val data = success?.data
                        // A response with null data, or a null response, produces no view
                        // callback.
                        if (data != null) {
                            mView?.onRechargeSuccess(data)
                        }
                    }
                })
    }
}
