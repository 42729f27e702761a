/*
 * Posts the store id, page number and keywords to the item-list endpoint, then forwards the parsed
 * bean to the attached view.
 */
package com.dorromex.yali.ui.user.index.shopdetail.shopproduct

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.lzy.okgo.OkGo

class ShopProductPresenter : ShopProductContract.Presenter() {
    override fun indexItemList(store_id: String, p: Int, keywords: String) {
        // Tagging the request with the view lets OkGo cancel it by that tag. mContext!! throws if
        // no context is attached.
        OkGo.post<BaseResponse<ShopProductBean>>(UrlUtils.indexItemList)
                .tag(mView)
                .params("store_id", store_id)
                .params("p", p)
                .params("keywords", keywords)
                .execute(object : JsonCallback<BaseResponse<ShopProductBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<ShopProductBean>?) {
                        // A null response or null data skips the view callback without any notice.
                        success?.data?.let {
                            mView?.onIndexItemListSuccess(it)
                        }
                    }
                })
    }
}
