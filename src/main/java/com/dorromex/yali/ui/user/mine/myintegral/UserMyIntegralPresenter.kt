/*
 * Posts the stored login token and page number p to UrlUtils.userScore through OkGo, tagged with
 * the view, and parses the reply as a BaseResponse wrapping a list of beans. Only a non-null
 * response with non-null data reaches onUserScoreSuccess; otherwise the view gets no callback from
 * here.
 */
package com.dorromex.yali.ui.user.mine.myintegral

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserMyIntegralPresenter : UserMyIntegralContract.Presenter(){

    override fun userScore(p:Int) {
        OkGo.post<BaseResponse<List<UserMyIntegralBean>>>(UrlUtils.userScore)
                .tag(mView)
                .params("token",LoginUtils.getToken())
                .params("p",p)
                .execute(object : JsonCallback<BaseResponse<List<UserMyIntegralBean>>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<List<UserMyIntegralBean>>?) {
                        response?.data?.let {
                            mView?.onUserScoreSuccess(it)
                        }
                    }

                })
    }


}
