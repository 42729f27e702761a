/*
 * Posts a balance recharge to the rechangeAdd address with the login token and the member's uid,
 * money, discount and remark, then passes the response's info text to the view on success.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.freerecharge

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class RechargeablePresenter : RechargeableContract.Presenter(){
    override fun rechangeAdd(uid: String, money: String, discount: String, desc: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.rechangeAdd)
            .tag(mView)
            .params("token",LoginUtils.getToken())
            .params("uid",uid)
            .params("money",money)
            .params("discount",discount)
            .params("desc",desc)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
                override fun onSuccess(success: BaseResponse<Void>?) {
                    // Does nothing if the view has already detached.
                    mView?.onRechangeAddSuccess(success!!.info)
                }

            })
    }

}
