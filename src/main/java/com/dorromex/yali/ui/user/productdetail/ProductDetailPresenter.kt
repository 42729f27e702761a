/*
 * Sends each product detail request as an OkGo form POST to a UrlUtils endpoint and hands the
 * parsed BaseResponse to the attached view. mView and mContext come from BasePresent, and mContext
 * is forced non-null when each callback is built, so a view must be attached before any call.
 * Requests are tagged with the view object, which lets OkGo cancel them as a group by that tag.
 * Calls that carry a token read LoginUtils.token at the moment they are made.
 */
package com.dorromex.yali.ui.user.productdetail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class ProductDetailPresenter : ProductDetailContract.Presenter() {

    override fun itemComment(item_id: String) {
        OkGo.post<BaseResponse<List<EvaluateBean>>>(UrlUtils.itemComment)
                .tag(mView)
                .params("item_id", item_id)
                .execute(object : JsonCallback<BaseResponse<List<EvaluateBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<EvaluateBean>>?) {
                        // When the response or its data is null, no view callback runs at all.
                        success?.data?.let { data ->
                            mView?.onItemCommentSuccess(data)
                        }
                    }
                })
    }

    override fun addCart(item_id: String, quantity: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.addCart)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("item_id", item_id)
                .params("quantity", quantity)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // Only the server's info message is passed on; the body type is Void, so
                        // there is no data to forward.
                        mView?.onAddCartSuccess(success!!.info)
                    }
                })
    }

    /**
     * type and fid are sent unchanged; remove posts the same two fields to its own endpoint.
     */
    override fun add(type: String, fid: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.add)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("type", type)
                .params("fid", fid)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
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
                        mView?.onRemoveSuccess(success!!.info)
                    }
                })
    }

    override fun indexItem(item_id: String) {
        // Unlike itemComment, this also sends the login token along with item_id; null data is
        // dropped the same way.
        OkGo.post<BaseResponse<ProductDetailBean>>(UrlUtils.indexItem)
                .tag(mView)
                .params("item_id", item_id)
                .params("token", LoginUtils.token)
                .execute(object : JsonCallback<BaseResponse<ProductDetailBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<ProductDetailBean>?) {
                        success?.data?.let {
                            mView?.onIndexItemSuccess(it)
                        }

                    }
                })
    }

}
