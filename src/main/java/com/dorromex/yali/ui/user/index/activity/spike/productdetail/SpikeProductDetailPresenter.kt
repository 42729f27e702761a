/*
 * Sends the product-detail requests with OkGo and hands parsed results back to the attached view.
 * Every request is a POST tagged with mView and built with a JsonCallback over mContext, and it
 * calls one View callback on success. Detail and comment results are delivered only when the
 * response carries data, while add and remove forward the response's info text.
 */
package com.dorromex.yali.ui.user.index.activity.spike.productdetail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.productdetail.EvaluateBean
import com.dorromex.yali.ui.user.productdetail.ProductDetailBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class SpikeProductDetailPresenter : SpikeProductDetailContract.Presenter() {
    override fun itemComment(item_id: String) {
        // Fetches comments for item_id; no token is sent, unlike the other three requests.
        OkGo.post<BaseResponse<List<EvaluateBean>>>(UrlUtils.itemComment)
                .tag(mView)
                .params("item_id", item_id)
                .execute(object : JsonCallback<BaseResponse<List<EvaluateBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<EvaluateBean>>?) {
                        success?.data?.let { mView?.onItemCommentSuccess(it) }
                    }
                })
    }

    /**
     * Posts the current login token with type and fid; remove sends the identical parameter set to
     * a different URL.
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

    /**
     * Sends item_id, ac_id, user_id and the token; a response whose data is null produces no
     * callback, so the view keeps its previous state.
     */
    override fun indexGetSkillItemInfo(item_id: String, ac_id: String, user_id: String) {
        OkGo.post<BaseResponse<ProductDetailBean>>(UrlUtils.indexGetSkillItemInfo)
                .tag(mView)
                .params("item_id", item_id)
                .params("ac_id", ac_id)
                .params("user_id", user_id)
                .params("token", LoginUtils.token)
                .execute(object : JsonCallback<BaseResponse<ProductDetailBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<ProductDetailBean>?) {
                        success?.data?.let { mView?.onIndexGetSkillItemInfoSuccess(it) }

                    }
                })
    }
}
