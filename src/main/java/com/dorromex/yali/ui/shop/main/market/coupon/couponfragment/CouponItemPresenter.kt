/*
 * Sends the coupon delete, status-change and paged-list requests as OkGo POST forms, each carrying
 * the login token, and passes what the server returns to the attached view. Every request is
 * tagged with mView and needs mContext to be set when called, since each callback is built with
 * mContext!!. Results are delivered through mView?., so nothing is handed on when no view is
 * attached.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.couponfragment

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class CouponItemPresenter : CouponItemContract.Present (){
    override fun del(id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.del)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onDelSuccess(success!!.info)
                    }
                })
    }

    override fun setStatus(id: String, status: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.setStatus)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("id", id)
                .params("status", status)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onSetStatusSuccess(success!!.info)
                    }
                })
    }

    /**
     * Sends the status filter, with p as the page number; on success only the response's data is
     * passed on, and both the response and its data must be non-null or the !! throws.
     */
    override fun couponlist(status: String, p: Int) {
        OkGo.post<BaseResponse<CouponItemBean>>(UrlUtils.couponlist)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("status", status)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<CouponItemBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<CouponItemBean>?) {
                        mView?.onCouponlistSuccess(success!!.data!!)
                    }
                })
    }

}
