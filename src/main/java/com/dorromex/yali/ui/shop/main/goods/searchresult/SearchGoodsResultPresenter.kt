/*
 * Sends the search screen's two requests as form posts that carry the login token, and passes
 * successful results back to the attached view. Both requests need mContext to be set, because it
 * is asserted non-null when each callback is built.
 */
package com.dorromex.yali.ui.shop.main.goods.searchresult

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.main.goods.goodfragment.GoodItemBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class SearchGoodsResultPresenter : SearchGoodsResultContract.Presenter(){
    /**
     * p is the one-based page and name is the search text. A response whose body or data is null
     * reaches no view method.
     */
    override fun storeItemList(cid: String, p: Int, name: String) {
        OkGo.post<BaseResponse<MutableList<GoodItemBean>>>(UrlUtils.storeItemList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("cid", cid)
                .params("p", p)
                .params("name", name)
                .execute(object : JsonCallback<BaseResponse<MutableList<GoodItemBean>>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<MutableList<GoodItemBean>>?) {
                        t?.data?.let {
                            mView?.onStoreItemListSuccess(it)
                        }
                    }
                })
    }

    override fun setItemStatus(id: String, status: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.setItemStatus)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("id", id)
                .params("status", status)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    // The response's info is passed on so the view can show it and reload the
                    // list.
                    override fun onSuccess(t: BaseResponse<Void>?) {
                        mView?.onSetItemStatusSuccess(t!!.info)
                    }
                })
    }
}
