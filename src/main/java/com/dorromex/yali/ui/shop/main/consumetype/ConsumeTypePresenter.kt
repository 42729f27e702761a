/*
 * Posts the login token and a member uid to the member info endpoint and hands the parsed
 * MemberDetailBean to the attached view.
 */
package com.dorromex.yali.ui.shop.main.consumetype

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.main.memberlist.detail.MemberDetailBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class ConsumeTypePresenter : ConsumeTypeContract.Presenter() {

    override fun memberinfo(uid: String) {
        // The request is tagged with the view, and mContext must be set before this call or the !!
        // on the callback's context throws.
        OkGo.post<BaseResponse<MemberDetailBean>>(UrlUtils.memberinfo)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("uid", uid)
                .execute(object : JsonCallback<BaseResponse<MemberDetailBean>>(mContext!!, true) {

                    override fun onSuccess(result: BaseResponse<MemberDetailBean>?) {
                        // A null response or null data is dropped silently, and nothing is
                        // delivered once the view is gone.
                        result?.data?.let { mView?.onMemberInfoSuccess(it) }
                    }
                })
    }
}
