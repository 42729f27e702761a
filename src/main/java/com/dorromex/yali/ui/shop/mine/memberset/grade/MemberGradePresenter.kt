/*
 * Sends the member-level requests through OkGo and forwards successful results to the attached
 * view. Each request carries the login token and is tagged with the view. storeLevelList posts
 * only the token and hands back the level list. storeDelviplevel also posts the level id and hands
 * back the response's info message.
 */
package com.dorromex.yali.ui.shop.mine.memberset.grade

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class MemberGradePresenter : MemberGradeContract.Presenter() {

    override fun storeLevelList() {
        OkGo.post<BaseResponse<List<MemberGradeBean>?>>(UrlUtils.storeLevelList)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .execute(object : JsonCallback<BaseResponse<List<MemberGradeBean>?>>(mContext!!, true) {
                override fun onSuccess(data: BaseResponse<List<MemberGradeBean>?>?) {
                    // A null response or null list never reaches the view, so
                    // onStoreLevelListSuccess does not run and the screen's refresh and load-more
                    // indicators are not finished by this call.
                    data?.data?.apply {
                        mView?.onStoreLevelListSuccess(this)
                    }
                }
            })
    }

    override fun storeDelviplevel(id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.storeDelviplevel)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("id", id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(data: BaseResponse<Void>?) {
                        // The body type is Void, so the view gets the wrapper's info text, which
                        // the activity shows as a toast before it reloads.
                        mView?.onStoreDelviplevelSuccess(data!!.info)
                }
            })
    }


}
