/*
 * Sends two OkGo POST requests, each tagged with the attached view and carrying the login token.
 * One marks a message read; the other fetches one page of messages with type fixed at 3 and the
 * page number as p. Successful results go back to the attached view. Only the list request reports
 * errors to onFail, after JsonCallback's own onError has run. mContext must be non-null whenever
 * either request starts.
 */
package com.dorromex.yali.ui.shop.message.orderMess

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class OrderMessPresenter(context: Context) : BaseKPresenter<OrderMessContract.View>(context), OrderMessContract.Presenter {
    /**
     * Only id is sent to the server; order_id and rid are held by the callback and handed back so
     * the view can choose which detail screen to open.
     */
    override fun messageRead(id: String, order_id: String, rid: Int) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.messageRead)
            .tag(mRootView)
            .params("token", LoginUtils.getToken())
            .params("id", id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mRootView?.onMessageReadSuccess(id, order_id, rid)
                }
            })
    }


    override fun messageMesList(p: Int) {
        OkGo.post<BaseResponse<OrderMessBean>>(UrlUtils.messageMesList)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("type", 3)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<OrderMessBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<OrderMessBean>?) {
                        // A response with null body or null data forwards nothing to the view.
                        success?.data?.let { mRootView?.onMessageMesListSuccess(it) }
                    }

                    override fun onError(response: Response<BaseResponse<OrderMessBean>>?) {
                        super.onError(response)
                        // If either the response or its exception is null, toString yields the
                        // text "null", which the view then shows as the message.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }

                })
    }
}
