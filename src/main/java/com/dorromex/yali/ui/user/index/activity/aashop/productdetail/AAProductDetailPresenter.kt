/*
 * Sends each screen request as an OkGo POST and hands the decoded data to the attached view. The
 * presenter must be attached before any call, because mContext is force-unwrapped and a null
 * context throws. Every request is tagged with mView. Results arrive asynchronously, so the order
 * of callbacks is not tied to the order of calls.
 */
package com.dorromex.yali.ui.user.index.activity.aashop.productdetail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.productdetail.EvaluateBean
import com.dorromex.yali.ui.user.productdetail.ProductDetailBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class AAProductDetailPresenter : AAProductDetailContract.Presenter() {

    /**
     * The type is fixed at "5" here. The caller's order_id is passed back to the view with the
     * result.
     */
    override fun indexJoinUser(order_id: String) {
        OkGo.post<BaseResponse<AAJoinListBean>>(UrlUtils.indexJoinUser)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("order_id", order_id)
                .params("type", "5")
                .execute(object : JsonCallback<BaseResponse<AAJoinListBean>>(mContext!!,true) {
                    override fun onSuccess(response: BaseResponse<AAJoinListBean>?) {
                        if (response != null) {
                            // A null response or null data means no view callback runs. The view
                            // gets no success or empty notice either way.
                            response.data?.let { mView?.onIndexJoinUserISuccess(it,order_id) }
                        }
                    }
                })
    }

    /**
     * No token is sent, so this request does not depend on the login state.
     */
    override fun itemComment(item_id: String) {
        OkGo.post<BaseResponse<MutableList<EvaluateBean>>>(UrlUtils.itemComment)
            .tag(mView)
            .params("item_id", item_id)
            .execute(object : JsonCallback<BaseResponse<MutableList<EvaluateBean>>>(mContext!!,true) {
                override fun onSuccess(response: BaseResponse<MutableList<EvaluateBean>>?) {
                    if (response != null) {
                        response.data?.let { mView?.onItemCommentSuccess(it) }
                    }
                }
            })
    }

    /**
     * type and fid are passed through unchanged. The server's info message is handed to
     * onAddSuccess.
     */
    override fun add(type: String, fid: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.add)
            .tag(mView)
            .params("token", LoginUtils.token)
            .params("type", type)
            .params("fid", fid)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true) {
                override fun onSuccess(response: BaseResponse<Void>?) {
                    mView?.onAddSuccess(response!!.info)
                }
            })
    }

    /**
     * This mirrors add against the remove endpoint, and its info message goes to onRemoveSuccess.
     */
    override fun remove(type: String, fid: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.remove)
            .tag(mView)
            .params("token", LoginUtils.token)
            .params("type", type)
            .params("fid", fid)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true) {
                override fun onSuccess(response: BaseResponse<Void>?) {
                    mView?.onRemoveSuccess(response!!.info)
                }
            })
    }


    /**
     * Loads the product detail for an item under the given ac_id, with the user's token attached.
     */
    override fun indexAaItem(item_id: String, ac_id: String) {
        OkGo.post<BaseResponse<ProductDetailBean>>(UrlUtils.indexAaItem)
                .tag(mView)
                .params("item_id", item_id)
                .params("ac_id", ac_id)
                .params("token",LoginUtils.token)
                .execute(object : JsonCallback<BaseResponse<ProductDetailBean>>(mContext!!,true) {
                    override fun onSuccess(response: BaseResponse<ProductDetailBean>?) {
                        if (response != null) {
                            response.data?.let { mView?.onIndexAaItemSuccess(it) }
                        }
                    }
                })
    }
}
