/*
 * Sends the system-message requests and reports the results to the attached view. Both calls post
 * the login token and are tagged with the view. The list call asks for type 0 messages for page p.
 * The read call sends the message id and passes that same id back on success, and the activity
 * uses it to open the detail page.
 */
package com.dorromex.yali.ui.user.index.message.sysmes

import android.content.Context
import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class UserSysMesPresenter(context: Context) : BaseKPresenter<UserSysMesContract.View>(context),
    UserSysMesContract.Presenter {

    /**
     * Only onSuccess is overridden here, so this class makes no view call when the read request
     * fails.
     */
    override fun messageRead(id: String) {
        OkGo.post<Any>(UrlUtils.frontMessageRead)
            .tag(mRootView)
            .params("token", LoginUtils.getToken())
            .params("id", id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mRootView?.onMessageReadSuccess(id)
                }
            })
    }

    override fun messageMesList(p: Int) {
        OkGo.post<Any>(UrlUtils.frontMessageMesList)
            .tag(mRootView)
            .params("token", LoginUtils.getToken())
            .params("type", 0)
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<UserSysMesBean>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<UserSysMesBean>?) {
                    // A response without data produces no view callback.
                    success?.data?.let { mRootView?.onMessageMesListSuccess(it) }
                }

                override fun onError(response: Response<BaseResponse<UserSysMesBean>>?) {
                    super.onError(response)
                    // The view gets the exception message, or the text "null" when there is no
                    // exception.
                    mRootView?.onFail(response?.exception?.message.toString())
                }
            })
    }
}
