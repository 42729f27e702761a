/*
 * Fetches one page of points-mall goods for a store by posting the login token, store id and page
 * number, tagging the request with the view, and hands any non-null response data to the view.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

/**
 * 文件描述：积分商城
 */
class IntegralMallPresenter : IntegralMallContract.Presenter() {
    override fun pointsGoodsList(store_id: String, p: Int) {
        OkGo.post<BaseResponse<IntegralMallBean>>(UrlUtils.pointsGoodsList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("store_id", store_id)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<IntegralMallBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<IntegralMallBean>?) {
                        // A null response or null data is dropped, and the view gets no callback.
                        success?.data?.let {
                            mView?.onpointsGoodsListSuccess(it)
                        }
                    }
                })
    }
}
