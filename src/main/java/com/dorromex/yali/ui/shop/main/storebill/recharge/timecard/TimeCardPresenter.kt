/*
 * Posts the login token and the requested page number to the cardAddcord endpoint, then passes the
 * parsed page to the attached view.
 */
package com.dorromex.yali.ui.shop.main.storebill.recharge.timecard

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class TimeCardPresenter : TimecardContract.Present() {
    override fun cardAddcord(p: Int) {
        OkGo.post<BaseResponse<TimeCardBean>>(UrlUtils.cardAddcord)
                .tag(mView)
                .apply {
                    params("token", LoginUtils.getToken())
                    params("p", p)
                }
                .execute(object : JsonCallback<BaseResponse<TimeCardBean>>(mContext!!, true) {
                    override fun onSuccess(bean: BaseResponse<TimeCardBean>?) {
                        // Only the inner data object reaches the view, which treats it as one page
                        // of records.
                        mView?.onCardAddcordSuccess(bean!!.data!!)
                    }
                })
    }


}
