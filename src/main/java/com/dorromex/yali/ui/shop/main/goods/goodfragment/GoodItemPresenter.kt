/*
 * Sends the two goods requests as POST calls through OkGo, each with the login token and tagged
 * with the view. The replies are passed back to the fragment. setItemStatus forwards the server's
 * info message. storeItemList forwards the list only when the response and its data are non-null.
 */
package com.dorromex.yali.ui.shop.main.goods.goodfragment

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class GoodItemPresenter:GoodItemContract.Present(){
    override fun setItemStatus(id: String, status: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.setItemStatus)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("id",id)
            .params("status",status)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    // Assumes that a successful response is never null.
                    mView?.onSetItemStatusSuccess(success!!.info)
                }
            })
    }
    override fun storeItemList(cid: String, p: Int,name:String) {
        OkGo.post<BaseResponse<List<GoodItemBean>>>(UrlUtils.storeItemList)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("cid",cid)
            .params("p",p)
            .params("name",name)
            .execute(object : JsonCallback<BaseResponse<List<GoodItemBean>>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<List<GoodItemBean>>?) {
                    if (success!=null){
                        if (success.data!=null){
                            // An empty list still reaches the view, which then shows the empty
                            // layout. A null response or null data leads to no call from this
                            // handler.
                            mView?.onStoreItemListSuccess(success.data!!)
                        }
                    }

                }
            })
    }
}
