/*
 * Posts the user token, page number and keyword to UrlUtils.promotionItem with OkGo. It then
 * passes the parsed page to the view. Each request is tagged with mView.
 */
package com.dorromex.yali.ui.user.mine.mypromote.productfan

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class ProductFanPresenter: ProductFanContract.Presenter(){
    override fun promotionItem(p: Int, keywords: String) {
        OkGo.post<BaseResponse<ProductFanBean>>(UrlUtils.promotionItem)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .params("keywords", keywords)
                .execute(object : JsonCallback<BaseResponse<ProductFanBean>>(mContext!!, true) {
                    // Only a response that carries data reaches the view. A null response or null
                    // data stops here.
                    override fun onSuccess(response: BaseResponse<ProductFanBean>?) {
                        response?.data?.let {
                            mView?.onPromotionItemSuccess(it)
                        }
                    }

                })
    }
}
