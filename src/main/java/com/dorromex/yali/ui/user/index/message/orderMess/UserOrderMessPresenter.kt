/*
 * Sends the order-message requests to the server and hands the results to the attached view. Both
 * calls post the login token and are tagged with the view. The list call asks for type 1 messages
 * by page number. The read call sends only the message id and keeps order_id and rid, so the view
 * gets them back unchanged. Callbacks go through mRootView?, so nothing reaches the view until
 * attachView has run.
 */
package com.dorromex.yali.ui.user.index.message.orderMess

import android.content.Context
import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class UserOrderMessPresenter(context: Context) : BaseKPresenter<UserOrderMessContract.View>(context),
    UserOrderMessContract.Presenter {

    /**
     * order_id and rid are not sent; they are handed back on success so the view can act on the
     * tapped row.
     */
    override fun messageRead(id: String,order_id: String,rid: Int) {
        OkGo.post<Any>(UrlUtils.frontMessageRead)
            .tag(mRootView)
            .params("token", LoginUtils.getToken())
            .params("id", id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mRootView?.onMessageReadSuccess(id,order_id,rid)
                }
            })
    }

    override fun messageMesList(p: Int) {
        OkGo.post<Any>(UrlUtils.frontMessageMesList)
            .tag(mRootView)
            .params("token", LoginUtils.getToken())
            .params("type", 1)
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<UserOrderMessBean>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<UserOrderMessBean>?) {
                    // A response without data produces no view callback.
                    success?.data?.let { mRootView?.onMessageMesListSuccess(it) }
                }

                override fun onError(response: Response<BaseResponse<UserOrderMessBean>>?) {
                    super.onError(response)
                    // The view gets the exception message, or the text "null" when there is no
                    // exception.
                    mRootView?.onFail(response?.exception?.message.toString())
                }
            })
    }
}
