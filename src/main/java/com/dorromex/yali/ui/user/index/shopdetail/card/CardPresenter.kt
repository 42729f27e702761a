/*
 * Posts the token, store_id and page number p to the store card endpoint and hands the response
 * data to the attached view. A null response or null data produces no callback. mContext must
 * already be set, because the !! assertion throws otherwise.
 */
package com.dorromex.yali.ui.user.index.shopdetail.card

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class CardPresenter : CardContract.Presenter() {
    override fun indexStoreVipcard(store_id: String, p: Int) {
        OkGo.post<BaseResponse<CardListBean>>(UrlUtils.indexStoreVipcard)
            .tag(mView)
            .params("token", LoginUtils.token)
            .params("store_id", store_id)
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<CardListBean>>(mContext!!, true) {
                override fun onSuccess(bean: BaseResponse<CardListBean>?) {
                    bean?.data?.let { mView?.onIndexStoreVipcardSuccess(it) }

                }
            })
    }
}
