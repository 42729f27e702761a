/*
 * Posts the frontToupiaoAssistor request with the login token, ac_id, uid and page (sent as p),
 * and tags the request with the attached view. The parsed page goes to JoinUserListActivity
 * through onFrontToupiaoAssistorSuccess. The callback is built with mContext!!, so a context must
 * be attached before this request runs.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail.joindetail.list

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorListBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class JoinUserListPresenter : JoinUserListContract.Presenter() {
    override fun frontToupiaoAssistor(
        ac_id: String,
        uid: String,
        page: Int
    ) {
        OkGo.post<String>(UrlUtils.frontToupiaoAssistor)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("ac_id", ac_id)
            .params("uid", uid)
            .params("p", page)
            .execute(object : JsonCallback<BaseResponse<HelpAssistorListBean>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<HelpAssistorListBean>?) {
                    // A null data field skips the view call entirely, so this response leaves the
                    // list and its refresh indicators as they were.
                    if (success?.data != null) {
                        mView?.onFrontToupiaoAssistorSuccess(success.data)
                    }
                }
            })
    }

}
