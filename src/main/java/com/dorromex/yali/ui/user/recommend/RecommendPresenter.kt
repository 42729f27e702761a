/*
 * Requests one page of recommendations for the logged-in user and passes the decoded data to the
 * attached view. The request is built with the stored token and the page number, then sent through
 * a JsonCallback. The view is called only when both the response and its data are non-null.
 */
package com.dorromex.yali.ui.user.recommend

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class RecommendPresenter : RecommendContract.Present() {
    override fun recommendList(p: Int) {
        val request = OkGo.post<BaseResponse<RecommendBean>>(UrlUtils.recommendList)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("p", p)
        // `mContext!!` throws if the presenter has no context when a page is requested.
        request.execute(object : JsonCallback<BaseResponse<RecommendBean>>(mContext!!, true) {
            override fun onSuccess(success: BaseResponse<RecommendBean>?) {
                // A null response or null data ends here silently, so the view gets no callback at
                // all.
                success?.let {
                    it.data?.let {
                        mView?.onRecommendListSuccess(it)
                    }
                }
            }
        })
    }

}
