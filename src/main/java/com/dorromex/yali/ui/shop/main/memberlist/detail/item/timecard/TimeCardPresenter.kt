/*
 * Sends one POST per page to the membercard URL with the login token, member uid, name filter and
 * page number. The request is tagged with the view. A success whose data is non-null goes to
 * onMembercardSuccess. A failure runs the base callback's handling first and then the view's
 * onError, which rolls back the page counter.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class TimeCardPresenter : TimeCardContract.Presenter() {


    override fun membercard(uid: String, name: String, p: Int) {
        OkGo.post<BaseResponse<TimeCardBean>>(UrlUtils.membercard)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("uid", uid)
            .params("name", name)
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<TimeCardBean>>(mContext!!, true) {
                override fun onSuccess(response: BaseResponse<TimeCardBean>?) {
                    val data = response?.data
                    // A response without data triggers no view callback, so the list and page
                    // counter stay as they were.
                    if (data!=null){
                        mView?.onMembercardSuccess(data)
                    }

                }

                override fun onError(response: Response<BaseResponse<TimeCardBean>>?) {
                    super.onError(response)
                    mView?.onError()
                }

            })
    }
}
