/*
 * Implements the product-detail requests as OkGo POSTs, each tagged with the view and parsed by
 * JsonCallback into a BaseResponse. Item and comment loads forward data only when the response and
 * its data are non-null; add and remove forward the response's info text instead. The item, add
 * and remove calls send the login token, while the comment load does not.
 */
package com.dorromex.yali.ui.user.index.activity.vote.productdetail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.productdetail.EvaluateBean
import com.dorromex.yali.ui.user.productdetail.ProductDetailBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class VoteProductDetailPresenter : VoteProductDetailContract.Presenter() {
    override fun itemComment(item_id: String) {
        // Comments are fetched by item id alone, with no token.
        OkGo.post<BaseResponse<List<EvaluateBean>>>(UrlUtils.itemComment)
                .tag(mView)
                .params("item_id", item_id)
                .execute(object : JsonCallback<BaseResponse<List<EvaluateBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<EvaluateBean>>?) {
                        if (success != null && success.data != null) {
                            mView?.onItemCommentSuccess(success.data!!)
                        }
                    }
                })
    }

    override fun add(type: String, fid: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.add)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("type", type)
                .params("fid", fid)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // The body type is Void, so the view receives only the server's info
                        // message.
                        mView?.onAddSuccess(success!!.info)
                    }
                })
    }

    override fun remove(type: String, fid: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.remove)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("type", type)
                .params("fid", fid)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // Same token, type and fid as add, posted to the remove endpoint and
                        // reporting info.
                        mView?.onRemoveSuccess(success!!.info)
                    }
                })
    }


    override fun indexItem(item_id: String) {
        OkGo.post<BaseResponse<ProductDetailBean>>(UrlUtils.indexItem)
                .tag(mView)
                .params("item_id", item_id)
                .params("token", LoginUtils.token)
                .execute(object : JsonCallback<BaseResponse<ProductDetailBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<ProductDetailBean>?) {
                        if (success != null && success.data != null) {
                            // Only a non-null data payload reaches onIndexItemSuccess; otherwise
                            // the view is not notified.
                            mView?.onIndexItemSuccess(success.data!!)
                        }
                    }
                })
    }
}
