/*
 * Sends the coupon detail screen's three POST requests through OkGo and hands each result to the
 * attached view. Each request carries the login token and the coupon id, and each is tagged with
 * mRootView. del and setStatus pass the response's info text to the view, while couponCouponInfo
 * passes the parsed CouponDetailBean. Results go through mRootView?., so a request whose answer
 * arrives while no view is set reaches nothing.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.detail

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class CouponDetailPresenter(context: Context):BaseKPresenter<CouponDetailContract.View>(context),CouponDetailContract.Presenter{

    override fun del(id: String) {
        // The execute argument uses mContext!!, so a null context throws here before the request
        // is sent.
        OkGo.post<BaseResponse<Void>>(UrlUtils.del)
                .tag(mRootView)
                .params("token",LoginUtils.getToken())
                .params("id",id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        // Takes response as non-null and passes its info message on unchanged.
                        mRootView?.onDelSuccess(response!!.info)
                    }
                })
    }

    override fun setStatus(id: String, status: String) {
        // status is sent exactly as given, next to the token and id.
        OkGo.post<BaseResponse<Void>>(UrlUtils.setStatus)
                .tag(mRootView)
                .params("token",LoginUtils.getToken())
                .params("id",id)
                .params("status",status)
                .execute(object :JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mRootView?.onSetStatusSuccess(response!!.info)
                    }
                })
    }

    override fun couponCouponInfo(id: String) {
        OkGo.post<BaseResponse<CouponDetailBean>>(UrlUtils.couponCouponInfo)
                .tag(mRootView)
                .params("token",LoginUtils.getToken())
                .params("id",id)
                .execute(object :JsonCallback<BaseResponse<CouponDetailBean>>(mContext,true){
                    override fun onSuccess(response: BaseResponse<CouponDetailBean>?) {
                        // A null response or null data is dropped, so the view gets no callback in
                        // that case.
                        if (response!=null) {
                            if (response.data!=null){
                                mRootView?.onCouponCouponInfoSuccess(response.data!!)
                            }
                        }
                    }
                })
    }


}
