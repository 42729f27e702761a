/*
 * Posts the new member's mobile number, name, gender code and birthday to the server along with
 * the login token. On success it passes the server's info text to the view.
 */
package com.dorromex.yali.ui.shop.mine.memberset.memberadd

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class MemberAddPresenter : MemberAddContract.Presenter() {
    override fun memberAdd(mobile: String, realname: String, gender: String, birthday: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.memberAdd)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("mobile",mobile)
            .params("realname",realname)
            .params("gender",gender)
            .params("birthday",birthday)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true){
                // A detached view is skipped, while a null response throws.
                override fun onSuccess(response: BaseResponse<Void>?) {
                    mView?.onMemberAddSuccess(response!!.info)
                }
            })
    }
}
