/*
 * Fetches the products recommended after payment by posting the login token, order_id and page p,
 * tagged with the attached view.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder.payorder.result

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserPayResultPresenter : UserPayResultContract.Presenter() {

    override fun payRecommend(order_id: String, p: Int) {
        OkGo.post<BaseResponse<List<PayRecommendBean>>>(UrlUtils.payRecommend).tag(getMView())
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<PayRecommendBean>>>(getMContext()!!, true) {
                    override fun onSuccess(response: BaseResponse<List<PayRecommendBean>>?) {
                        if (null != response) {
                            // A null response or null list never reaches the view, so the grid
                            // keeps its old contents, while an empty list is passed on.
                            response.data?.let { mView?.onPayRecommendSuccess(it) }
                        }
                    }
                })
    }
}
