/*
 * Sends the new member level to the server as a POST form carrying the login token and the four
 * values. On success it hands the server's info message to the attached view.
 */
package com.dorromex.yali.ui.shop.mine.memberset.grade.addgrade

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class GradeAddPresenter : GradeAddContract.Presenter() {
    override fun storeAddviplevel(name: String, limit: String, level: String, discount: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.storeAddviplevel)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("name",name)
            .params("limit",limit)
            .params("level",level)
            .params("discount",discount)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true){
                // A detached view is skipped, but a null response throws.
                override fun onSuccess(response: BaseResponse<Void>?) {
                    mView?.onStoreAddviplevelSuccess(response!!.info)
                }
            })
    }
}
