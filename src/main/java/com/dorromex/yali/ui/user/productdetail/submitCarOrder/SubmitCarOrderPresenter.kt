/*
 * Posts to UrlUtils.orderBuyInfo in one of two modes chosen by submit. An empty submit parses a
 * SubmitCarOrderBean for the confirm screen, and "1" parses a CreateOrderBean for the placed
 * order. Both branches send the same seven form fields, tag the request with mView and report only
 * through mView. A success callback fires only when both the response and its data are non-null.
 * Errors run the base handler and then mView.onError. Any other submit value sends nothing.
 * mContext must be set beforehand because it is dereferenced with !!.
 */
package com.dorromex.yali.ui.user.productdetail.submitCarOrder

import android.content.Context

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.productdetail.submitorder.CreateOrderBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.PostRequest

class SubmitCarOrderPresenter  : SubmitCarOrderContract.Presenter(){
    /**
     * Both modes hit one endpoint and differ only in the parsed type and the view callback, so any
     * parameter change must be made in both branches.
     */
    override fun orderBuyInfo(is_cart: String, receiver_id: String, submit: String, memo: String, coupon_ids: String, platformCoupon_id: String) {
        // submit 为空时获取确认信息，为 "1" 时提交订单
        when(submit){
            ""->{
                // Tagging with mView lets pending requests be cancelled through that tag.
                OkGo.post<BaseResponse<SubmitCarOrderBean>>(UrlUtils.orderBuyInfo).tag(mView).apply {
                    params("token",LoginUtils.token)
                    params("is_cart",is_cart)
                    params("receiver_id",receiver_id)
                    // The empty string is sent as-is here.
                    params("submit",submit)
                    params("memo",memo)
                    params("coupon_ids",coupon_ids)
                    params("platformCoupon_id",platformCoupon_id)
                }.execute(object :JsonCallback<BaseResponse<SubmitCarOrderBean>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<SubmitCarOrderBean>?) {
                        response?.let {
                            val data = response.data
                            // A null data field ends the call silently, with neither callback.
                            data?.let {
                                mView?.onOrderBuyInfoSuccess(it)
                            }
                        }

                    }
                    override fun onError(response: Response<BaseResponse<SubmitCarOrderBean>>?) {
                        // The base handling runs before the view is told.
                        super.onError(response)
                        mView?.onError()
                    }
                })
            }
            "1"->{
                OkGo.post<BaseResponse<CreateOrderBean>>(UrlUtils.orderBuyInfo).tag(mView).apply {
                    params("token",LoginUtils.token)
                    params("is_cart",is_cart)
                    params("receiver_id",receiver_id)
                    params("submit",submit)
                    params("memo",memo)
                    params("coupon_ids",coupon_ids)
                    params("platformCoupon_id",platformCoupon_id)
                }.execute(object :JsonCallback<BaseResponse<CreateOrderBean>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<CreateOrderBean>?) {
                        response?.let {
                            val data = response.data
                            data?.let {
                                // response.info carries the server's message text alongside the
                                // parsed order.
                                mView?.onCreateOrderSuccess(response.info,it)
                            }
                        }

                    }
                    override fun onError(response: Response<BaseResponse<CreateOrderBean>>?) {
                        super.onError(response)
                        mView?.onError()
                    }
                })
            }
        }
    }
}
