/*
 * Fetches one page of goods by posting the token, the goods_name filter and page number p as form
 * parameters to UrlUtils.goodsList. It then forwards the parsed bean, or the error message, to the
 * attached view.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.selectgoods

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class SelectGoodsPresenter(context: Context) : BaseKPresenter<SelectGoodsContract.View>(context), SelectGoodsContract.Presenter {
    override fun goodsList(goods_name: String, p: Int) {
        OkGo.post<BaseResponse<SelectGoodsBean>>(UrlUtils.goodsList)
                .tag(mRootView)
                .params("token", LoginUtils.token)
                .params("goods_name", goods_name)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<SelectGoodsBean>>(mContext!!,true) {
                    override fun onSuccess(success: BaseResponse<SelectGoodsBean>?) {
                        // A null body or null data stops here with no view callback. A detached
                        // view, where mRootView is null, also receives nothing.
                        if (success != null) {
                            success.data?.let { mRootView?.onGoodsListSuccess(it) }
                        }
                    }

                    override fun onError(response: Response<BaseResponse<SelectGoodsBean>>?) {
                        super.onError(response)
                        // A missing exception or message becomes the text null through toString.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }
}
