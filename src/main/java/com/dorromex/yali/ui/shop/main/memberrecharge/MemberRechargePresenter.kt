/*
 * Posts a new member's details and the login token to the member-add endpoint, then passes the
 * server's message to the view on success.
 */
package com.dorromex.yali.ui.shop.main.memberrecharge

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class MemberRechargePresenter : MemberRechargeContract.Presenter() {

    /**
     * 会员充值
     */
    override fun memberAdd(mobile: String
                           , realname: String
                           , gender: String
                           , birthday: String
                           , balance: String
                           , discount: String
                           , card_id: String
                           , desc: String) {
        // All eight arguments go out unchanged under matching parameter names. Nothing is checked
        // or converted here, so formats such as birthday or discount are whatever the caller
        // supplies.
        OkGo.post<BaseResponse<Void>>(UrlUtils.memberAdd)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("mobile", mobile)
                .params("realname", realname)
                .params("gender", gender)
                .params("birthday", birthday)
                .params("balance", balance)
                .params("discount", discount)
                .params("card_id", card_id)
                .params("desc", desc)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    // Only onSuccess is overridden, so a failed request gets no callback to the
                    // view from this class.
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mView?.onMemberAddSuccess(response!!.info)
                    }
                })
    }
}
