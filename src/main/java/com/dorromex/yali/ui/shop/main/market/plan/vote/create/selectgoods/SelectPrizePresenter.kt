/*
 * Posts the goods-list request with the stored login token, the name filter and the page number,
 * tagged with the attached view. On success it passes a non-null data payload to the view's
 * onGoodsListSuccess. A null response or payload is dropped without reaching the view.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.create.selectgoods

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class SelectPrizePresenter(context: Context) : BaseKPresenter<SelectPrizeContract.View>(context), SelectPrizeContract.Presenter{
    override fun goodsList(goods_name: String, p: Int) {
        // mContext must be set before this call, because the callback is built with mContext!! and
        // would throw before the request is sent.
        OkGo.post<BaseResponse<SelectPrizeBean>>(UrlUtils.goodsList)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("goods_name", goods_name)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<SelectPrizeBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<SelectPrizeBean>?) {
                        success?.data?.let {
                            mRootView?.onGoodsListSuccess(it)
                        }
                    }

                })
    }


}
