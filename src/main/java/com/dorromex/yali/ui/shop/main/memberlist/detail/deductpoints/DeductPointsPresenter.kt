/*
 * Posts a points deduction for one member with the login token, amount and remark, then gives the
 * server's info text to the view on success. A context must be attached before the call.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.deductpoints

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class DeductPointsPresenter : DeductPointsContract.Presenter() {


    /**
     * count is sent as the raw string it is given, with no parsing before the request.
     */
    override fun scoreDec(uid: String, count: String, memo: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.scoreDec)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("uid", uid)
            .params("count", count)
            .params("memo", memo)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mView?.onScoreDecSuccess(success!!.info)
                }
            })
    }


}
