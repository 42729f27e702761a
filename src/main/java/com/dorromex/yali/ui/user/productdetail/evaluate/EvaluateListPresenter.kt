/*
 * Posts the login token, item id and page number to the comment-list endpoint and passes the
 * parsed data to the view.
 */
package com.dorromex.yali.ui.user.productdetail.evaluate

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class EvaluateListPresenter : EvaluateListContract.Presenter() {

    override fun itemCommentList(item_id: String, p: Int) {
        var params = OkGo.post<BaseResponse<EvaluateListBean>>(UrlUtils.itemCommentList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("item_id", item_id)
                .params("p", p)
        // Requires mContext to be non-null, since the !! would throw when no context is attached.
        params.execute(object : JsonCallback<BaseResponse<EvaluateListBean>>(mContext!!, true) {

            override fun onSuccess(response: BaseResponse<EvaluateListBean>?) {
                // Only a response with non-null data reaches the view; anything else produces no
                // callback.
                if (response != null && response.data != null) {
                    mView?.onItemCommentListSuccess(response.data!!)
                }
            }
        })
    }
}
