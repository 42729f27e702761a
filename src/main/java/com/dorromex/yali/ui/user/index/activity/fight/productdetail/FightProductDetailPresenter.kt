/*
 * Sends each detail-screen request as an OkGo POST tagged with the view, so the requests can be
 * cancelled by that tag, and passes the parsed data back to the view on success. Every request
 * hands mContext!! to JsonCallback, so mContext must be set before any call or it throws. Only
 * itemComment leaves out the login token. The list and detail calls skip the callback when the
 * response or its data is null.
 */
package com.dorromex.yali.ui.user.index.activity.fight.productdetail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.productdetail.EvaluateBean
import com.dorromex.yali.ui.user.productdetail.ProductDetailBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class FightProductDetailPresenter : FightProductDetailContract.Presenter() {

    override fun itemComment(item_id: String) {
        OkGo.post<BaseResponse<MutableList<EvaluateBean>>>(UrlUtils.itemComment)
                .tag(mView)
                .params("item_id", item_id)
                .execute(object : JsonCallback<BaseResponse<MutableList<EvaluateBean>>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<MutableList<EvaluateBean>>?) {
                        // A null response or null data leaves the view without any callback.
                        if (response != null) {
                            response.data?.let { mView?.onItemCommentSuccess(it) }
                        }
                    }

                })
    }

    override fun add(type: String, fid: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.add)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("type", type)
                .params("fid", fid)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        // Unlike the list calls, the response is force-unwrapped here, so a null
                        // response throws instead of being ignored.
                        mView?.onAddSuccess(response!!.info)
                    }
                })
    }

    override fun remove(type: String, fid: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.remove)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("type", type)
                .params("fid", fid)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        // Makes the same non-null assumption about the response as add.
                        mView?.onRemoveSuccess(response!!.info)
                    }

                })
    }

    override fun indexGetJoinItemInfo(item_id: String, ac_id: String) {
        OkGo.post<BaseResponse<ProductDetailBean>>(UrlUtils.indexGetJoinItemInfo)
                .tag(mView)
                .params("item_id", item_id)
                .params("ac_id", ac_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<ProductDetailBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<ProductDetailBean>?) {
                        if (response != null) {
                            // The whole ProductDetailBean, including its join entries, is handed
                            // to the view in a single call.
                            response.data?.let { mView?.onIndexGetJoinItemInfoSuccess(it) }
                        }
                    }
                })
    }

    override fun indexJoinUser(order_id: String) {
        OkGo.post<BaseResponse<FightJoinListBean>>(UrlUtils.indexJoinUser)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .params("type", "2")
                .execute(object : JsonCallback<BaseResponse<FightJoinListBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<FightJoinListBean>?) {
                        if (response != null) {
                            // The requested order_id is passed back as parent_order_id next to the
                            // list.
                            response.data?.let { mView?.onIndexJoinUserISuccess(it,order_id) }
                        }
                    }
                })
    }
}
