/*
 * Posts the login token to the store category endpoint and passes the resulting list to the
 * attached view.
 */
package com.dorromex.yali.ui.shop.main.goods

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class GoodPresenter : GoodContract.Presenter() {

    override fun storeCategory() {
        OkGo.post<BaseResponse<MutableList<GoodBean>>>(UrlUtils.storeCategory)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .execute(object : JsonCallback<BaseResponse<MutableList<GoodBean>>>(mContext!!, true) {

                override fun onSuccess(result: BaseResponse<MutableList<GoodBean>>?) {
                    // A null result or null data is ignored so the view receives nothing, while an
                    // empty list is still passed on.
                    result?.data?.let { mView?.onStoreCategorySuccess(it) }
                }

            })
    }
}
