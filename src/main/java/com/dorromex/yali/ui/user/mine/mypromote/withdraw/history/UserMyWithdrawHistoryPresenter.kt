/*
 * Posts the login token and the page number to the withdrawal-record endpoint and passes the
 * parsed data to the attached view.
 */
package com.dorromex.yali.ui.user.mine.mypromote.withdraw.history

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserMyWithdrawHistoryPresenter : UserMyWithdrawHistoryContract.Presenter() {
    override fun withdrawRecord(p: Int) {
        OkGo.post<BaseResponse<UserMyWithdrawHistoryBean>>(UrlUtils.withdrawRecord)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<UserMyWithdrawHistoryBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<UserMyWithdrawHistoryBean>?) {
                        // Only non-null data reaches the view. Otherwise `onWithdrawRecordSuccess`
                        // is not called, and the activity's refresh state is left as it was.
                        response?.data?.let {
                            mView?.onWithdrawRecordSuccess(it)
                        }
                    }

                })
    }
}
