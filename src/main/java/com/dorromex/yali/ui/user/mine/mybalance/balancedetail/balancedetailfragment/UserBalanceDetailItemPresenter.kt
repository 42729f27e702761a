/*
 * Posts the balance detail request for one page and hands the parsed data back to the fragment.
 * The request carries the login token, page number, store id and type, which is the fragment's
 * status string. It is tagged with the view. The view is called only when both the response and
 * its `data` are non-null.
 */
package com.dorromex.yali.ui.user.mine.mybalance.balancedetail.balancedetailfragment

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserBalanceDetailItemPresenter : UserBalanceDetailItemContract.Present() {
    override fun userfinancial(p: Int, store_id: String, type: String) {
        OkGo.post<BaseResponse<UserBalanceDetailItemBean>>(UrlUtils.userfinancial)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .params("store_id", store_id)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<UserBalanceDetailItemBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<UserBalanceDetailItemBean>?) {
                        // A null response or null data makes no view call, so the fragment's
                        // refresh indicators are not finished from here.
                        response?.let {
                            it.data?.let {
                                mView?.onUserfinancialSuccess(it)
                            }
                        }
                    }
                })
    }
}
