/*
 * Fetches one page of a card's usage records over HTTP and hands it to the attached view. The
 * request posts the login token, card id, member id and page number, and is tagged with the view.
 * A reply is passed on only when both it and its data are non-null; otherwise onSuccess tells the
 * view nothing.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard.timecarddetail

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class TimeCardDetailPresenter(context: Context) : BaseKPresenter<TimeCardDetailContract.View>(context), TimeCardDetailContract.Presenter {
    override fun getOneLog(card_id: String, uid: String, p: Int) {
        OkGo.post<BaseResponse<TimeCardDetailBean>>(UrlUtils.getOneLog)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("card_id", card_id)
                .params("uid", uid)
                .params("p", p)
                .execute(object :JsonCallback<BaseResponse<TimeCardDetailBean>>(mContext!!,true){
                    override fun onSuccess(t: BaseResponse<TimeCardDetailBean>?) {
                        t?.data?.let {
                            mRootView?.onGetOneLogSuccess(it)
                        }
                    }
                })
    }
}
