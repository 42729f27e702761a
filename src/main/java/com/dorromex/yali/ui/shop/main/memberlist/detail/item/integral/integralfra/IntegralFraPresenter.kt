/*
 * Posts the score-log request with the login token, member uid, type and page number. It hands a
 * non-null data payload to the view's success callback and reports failures through the view's
 * onError.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.integral.integralfra

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class IntegralFraPresenter: IntegralFraContract.Presenter() {
    override fun memberScoreLog(uid: Int, type: String, p: Int) {
        OkGo.post<BaseResponse<IntegralFraBean>>(UrlUtils.memberScoreLog)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("uid",uid)
                .params("type",type)
                .params("p",p)
                .execute(object : JsonCallback<BaseResponse<IntegralFraBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<IntegralFraBean>?) {
                        // A success response with null data calls neither view callback here.
                        if (response?.data != null) {
                            mView?.onMemberScoreLogSuccess(response?.data!!)
                        }
                    }

                    // The base callback's error handling runs first, then the view gets to roll
                    // back its page counter.
                    override fun onError(response: Response<BaseResponse<IntegralFraBean>>?) {
                        super.onError(response)
                        mView?.onError()
                    }
                })
    }

}
