/*
 * Sends child-list and delete requests with the stored token and hands the results to the attached
 * view. Requests are tagged with mView, and mContext must be non-null when either method runs.
 */
package com.dorromex.yali.ui.user.mine.child

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserChildPresenter: UserChildContract.Presenter() {
    override fun userchildList(p: Int) {
        // The token and page are posted. A response without data never reaches the view.
        OkGo.post<BaseResponse<UserChildBean>>(UrlUtils.userchildList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<UserChildBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<UserChildBean>?) {
                        success?.data?.let {
                            mView?.onUserchildListSuccess(it)
                        }
                    }
                })
    }

    /**
     * Posts the id of the child to remove; the server's info message is passed on for the activity
     * to show as a toast.
     */
    override fun delChild(id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.delChild)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("id",id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.getDelChildSuccess(success!!.info)
                    }
                })
    }
}
