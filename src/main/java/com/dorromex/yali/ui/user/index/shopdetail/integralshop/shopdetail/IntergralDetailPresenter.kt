/*
 * Fetches one points product for the detail screen: posts the login token and item id to the
 * pointsGoodsInfo URL, tagged with the view, and hands the response's data to the view's success
 * callback. A response with null data is dropped, and mContext must be set before calling or !!
 * throws.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.shopdetail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class IntergralDetailPresenter: IntergralDetailContract.Presenter() {

    override fun pointsGoodsInfo(id: String) {

        OkGo.post<BaseResponse<IntergralDetailBean>>(UrlUtils.pointsGoodsInfo)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<IntergralDetailBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<IntergralDetailBean>?) {
                        var bean = success?.data
                        bean?.apply {
                            mView?.onPointsGoodsInfoSuccess(this)
                        }
                    }
                })

    }



}
