/*
 * Sends the two affirm-order requests as OkGo POSTs that carry the login token and the given ids,
 * and reports success back to the view. affirmOrder loads the item and receiver details, and
 * convertGoods submits the redemption. Each request is tagged with the view. Callbacks go through
 * mView?., so they are skipped while mView is null.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.shopdetail.affirmOrder

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class AffirmOrderPresenter : AffirmOrderContract.Presenter() {
    override fun convertGoods(id: String, store_id: String, address_id: String, number: String) {
        // mContext must be non-null here, or the !! throws before the request is executed.
        OkGo.post<BaseResponse<Void>>(UrlUtils.convertGoods)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("id", id)
            .params("store_id", store_id)
            .params("address_id", address_id)
            .params("number", number)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(response: BaseResponse<Void>?) {
                    // Forwards only the info text, and a null response makes the !! throw.
                    mView?.onConvertGoodsSuccess(response!!.info)
                }
            })

    }

    override fun affirmOrder(id: String, store_id: String, number: String, address_id: String) {
        OkGo.post<BaseResponse<AffirmOrderBean>>(UrlUtils.affirmOrder)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("id", id)
            .params("store_id", store_id)
            .params("number", number)
            .params("address_id", address_id)
            .execute(object : JsonCallback<BaseResponse<AffirmOrderBean>>(mContext!!, true) {
                // A reply without data is dropped, so the view gets no callback.
                override fun onSuccess(response: BaseResponse<AffirmOrderBean>?) {
                    response?.let {
                        it.data?.let {
                            mView?.onAffirmOrderSuccess(it)
                        }
                    }
                }
            })
    }
}
