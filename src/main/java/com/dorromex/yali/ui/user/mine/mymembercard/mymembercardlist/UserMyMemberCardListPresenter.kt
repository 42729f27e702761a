/*
 * Posts the token, store_id and page number p to the card-list endpoint, and hands the parsed body
 * to the attached view.
 */
package com.dorromex.yali.ui.user.mine.mymembercard.mymembercardlist

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserMyMemberCardListPresenter : UserMyMemberCardListContract.Presenter() {

    override fun userCardList(store_id: String, p: Int) {
        // The request is tagged with the current view object.
        OkGo.post<BaseResponse<UserMyMemberCardListBean>>(UrlUtils.userCardList)
            .tag(getMView())
            .params("token", LoginUtils.token)
            .params("store_id", store_id)
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<UserMyMemberCardListBean>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<UserMyMemberCardListBean>?) {
                    // When the response or its data is null, no view callback is made, so on that
                    // path the activity's refresh and load-more indicators are not finished.
                    if (success != null) {
                        if (success.data != null) {
                            getMView()?.onUserCardListSuccess(success.data!!)
                        }
                    }
                }
            })
    }
}
