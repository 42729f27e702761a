/*
 * Sends the three POST requests of the order-submission screen with OkGo and passes the parsed
 * results back to the view. Each request adds the login token from LoginUtils to the caller's
 * strings and is tagged with mView, so it can be cancelled by that tag. JsonCallback parses each
 * reply into a BaseResponse. The view hears of a success only when both the response and its data
 * are non-null. mContext must be set before any call, because each callback is built with
 * mContext!!.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class UserSubmitOrderPresenter : UserSubmitOrderContract.Presenter() {
    /**
     * Each of the eleven arguments is posted unchanged under a parameter name equal to its own
     * name.
     */
    override fun createOrder(item_id: String, type: String, number: String, receiver_id: String, coupon_id: String, memo: String, tourist_ids: String, use_time: String, level: String, ac_id: String, parent_order_id: String) {
        OkGo.post<BaseResponse<CreateOrderBean>>(UrlUtils.createOrder)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("item_id", item_id)
                .params("type", type)
                .params("number", number)
                .params("receiver_id", receiver_id)
                .params("coupon_id", coupon_id)
                .params("memo", memo)
                .params("tourist_ids", tourist_ids)
                .params("use_time", use_time)
                .params("level", level)
                .params("ac_id", ac_id)
                .params("parent_order_id", parent_order_id)
                .execute(object : JsonCallback<BaseResponse<CreateOrderBean>>(mContext!!, true) {
                    // The view gets the response's info message together with the CreateOrderBean,
                    // and gets no call at all when data is null.
                    override fun onSuccess(t: BaseResponse<CreateOrderBean>?) {
                        t?.apply {
                            data?.let {
                                mView?.onCreateOrderSuccess(info, it)
                            }
                        }
                    }

                })
    }

    /**
     * This request has no onError override, so a failure is handled only inside JsonCallback and
     * the view is not told.
     */
    override fun getCoupons(item_id: String, store_id: String, num: String, receiver_id: String) {
        OkGo.post<BaseResponse<List<UserCouponsBean>>>(UrlUtils.getCoupons)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("item_id", item_id)
                .params("store_id", store_id)
                .params("num", num)
                .params("receiver_id", receiver_id)
                .execute(object : JsonCallback<BaseResponse<List<UserCouponsBean>>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<List<UserCouponsBean>>?) {
                        t?.apply {
                            data?.apply {
                                mView?.onGetCouponsSuccess(this)
                            }
                        }
                    }

                })
    }

    override fun orderbuy(item_id: String, type: String, ac_id: String, parent_order_id: String, receiver_id: String, number: String) {
        OkGo.post<BaseResponse<UserSubmitOrderBean>>(UrlUtils.orderbuy)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("item_id", item_id)
                .params("type", type)
                .params("ac_id", ac_id)
                .params("parent_order_id", parent_order_id)
                .params("receiver_id", receiver_id)
                .params("number", number)
                .execute(object : JsonCallback<BaseResponse<UserSubmitOrderBean>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<UserSubmitOrderBean>?) {
                        t?.apply {
                            data?.apply {
                                // this@apply refers to the innermost apply receiver, which is the
                                // UserSubmitOrderBean data and not the outer BaseResponse.
                                mView?.onOrderbuySuccess(this@apply)
                            }
                        }
                    }

                    // JsonCallback's own error handling runs first, and then the view is told. Of
                    // the three requests, only orderbuy reports errors to the view.
                    override fun onError(response: Response<BaseResponse<UserSubmitOrderBean>>?) {
                        super.onError(response)
                        mView?.onError()
                    }
                })
    }

}
