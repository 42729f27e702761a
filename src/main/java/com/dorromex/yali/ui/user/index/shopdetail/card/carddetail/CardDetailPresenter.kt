/*
 * Posts the token, card id and page number to UrlUtils.cardInfo through OkGo, with the request
 * tagged by the view. On success it passes the parsed data to the view. If the data field is null,
 * the view gets no callback.
 */
package com.dorromex.yali.ui.user.index.shopdetail.card.carddetail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class CardDetailPresenter : CardDetailContract.Presenter() {
    override fun cardInfo(id: String, p: Int) {
        // mContext!! throws if the presenter has no context when the request is built.
        OkGo.post<BaseResponse<CardDetailBean>>(UrlUtils.cardInfo).tag(mView).params("token", LoginUtils.getToken()).params("id", id).params("p", p)
                .execute(object : JsonCallback<BaseResponse<CardDetailBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<CardDetailBean>?) {
                        response!!.data?.let { mView?.onCardInfoSuccess(it) }

                    }
                })
    }
}
