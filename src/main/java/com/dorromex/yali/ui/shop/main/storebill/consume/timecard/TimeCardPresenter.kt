/*
 * Posts the login token and page number to the card-record URL, tagged with the view. It passes
 * the response's data to the view's onCardcordSuccess.
 */
package com.dorromex.yali.ui.shop.main.storebill.consume.timecard

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class TimeCardPresenter:TimecardContract.Present(){
    override fun cardcord(p: Int) {
        OkGo.post<BaseResponse<TimeCardBean>>(UrlUtils.cardcord)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p",p)
                .execute(object : JsonCallback<BaseResponse<TimeCardBean>>(mContext!!,true) {
                    override fun onSuccess(success: BaseResponse<TimeCardBean>?) {

                        val data = success?.data
                        // If the response or its data is null, !! throws a NullPointerException
                        // instead of calling the view.
                        mView?.onCardcordSuccess(data!!)
                    }
                })
    }
}
