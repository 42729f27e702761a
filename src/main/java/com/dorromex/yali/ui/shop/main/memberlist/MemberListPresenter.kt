/*
 * Sends the member-list and cancel-order requests to the server with OkGo and passes the results
 * to the attached view. Each request posts the login token plus its own parameters and is tagged
 * with the view. Each one reaches the view only when both the response and its data are non-null.
 * getDataList also reports failures to the view as text, while storeCancelOrder leaves errors to
 * JsonCallback's own handling. Both calls assert mContext non-null when building the callback, so
 * they must not run before the presenter has a context.
 */
package com.dorromex.yali.ui.shop.main.memberlist

import android.content.Context
import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.main.memberrecharge.MemberBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class MemberListPresenter(context: Context) : BaseKPresenter<MemberListContract.View>(context), MemberListContract.Presenter {

    /**
     * p is the page number and keywords the search filter; both are sent unchanged.
     */
    override fun getDataList(keywords: String, p: Int) {
        OkGo.post<BaseResponse<MemberBean>>(UrlUtils.memberlist)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .params("keywords", keywords)
                .execute(object : JsonCallback<BaseResponse<MemberBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<MemberBean>?) {
                        // A null response or null data gives no callback at all, so the view gets
                        // neither success nor failure in that case.
                        response?.data?.let { mRootView?.onDataListSuccess(it) }
                    }

                    override fun onError(response: Response<BaseResponse<MemberBean>>?) {
                        // The base handling runs first, then the view is told.
                        super.onError(response)
                        // With no exception or no message, toString() on null yields the text
                        // "null", which is what onFail receives.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })

    }


    /**
     * Only a non-null data string reaches onStoreCancelOrderSuccess.
     */
    override fun storeCancelOrder(order_sn: String) {

        OkGo.post<BaseResponse<String>>(UrlUtils.storeCancelOrder)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("order_sn", order_sn)
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<String>?) {
                        response?.let {
                            it.data?.let { it1 ->
                                mRootView?.onStoreCancelOrderSuccess(it1)
                            }
                        }
                    }
                })
    }
}
