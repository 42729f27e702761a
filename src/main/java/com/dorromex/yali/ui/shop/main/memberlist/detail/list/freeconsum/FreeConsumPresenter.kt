/*
 * Sends a member consumption to the server: the five caller-supplied strings and the login token
 * go out as form parameters of one POST, and on success the response's info text is handed to the
 * attached view through onConsumeSuccess.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.freeconsum

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class FreeConsumPresenter: FreeConsumContract.Presenter(){
    override fun consume(
        uid: String,
        money: String,
        discount: String,
        amount: String,
        desc: String
    ) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.consume)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("uid",uid)
            .params("money",money)
            .params("discount",discount)
            .params("amount",amount)
            .params("desc",desc)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
                override fun onSuccess(success: BaseResponse<Void>?) {
                    // mView is null-checked because the view may have detached before the reply
                    // arrives.
                    mView?.onConsumeSuccess(success!!.info)
                }

            })
    }

}
