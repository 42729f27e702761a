/*
 * Sends the bank account details, together with the stored login token, as a POST to the edit-bank
 * endpoint. On success it passes the server's info message to the attached view.
 */
package com.dorromex.yali.ui.user.mine.mypromote.bindcard

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class BindCardPresenter : BindCardContract.Presenter() {

    override fun userEditBank(name: String, bank_name: String, card_num: String) {
        // The request is tagged with the view, so OkGo can cancel it by that tag.
        OkGo.post<BaseResponse<Void>>(UrlUtils.userEditBank)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("name", name)//用户名称
                .params("bank_name", bank_name)//银行名字
                .params("card_num", card_num)//银行卡号
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onUserEditBankSuccess(success?.info!!)
                    }
                })
    }
}
