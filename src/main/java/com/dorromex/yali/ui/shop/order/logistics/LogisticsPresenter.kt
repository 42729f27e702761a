/*
 * Fetches the delivery traces of an order from one of three server endpoints and hands the result
 * to the attached view. Each method posts the login token and the order id with OkGo, tagged with
 * the context, and parses the reply as a BaseResponse of LogisticsBean. All three share one
 * callback shape: a null response or null data is dropped with no call to the view, so the view
 * only hears getExpressTracesSuccess. The caller picks the endpoint that matches the kind of
 * order.
 */
package com.dorromex.yali.ui.shop.order.logistics

import android.content.Context
import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class LogisticsPresenter(context: Context) : BaseKPresenter<LogisticsContract.View>(context), LogisticsContract.Presenter {
    /**
     * The only variant that also sends rid and type alongside the order id.
     */
    override fun apiGetExpressTraces(order_id: String, rid: String, type: String) {
        OkGo.post<BaseResponse<LogisticsBean>>(UrlUtils.apiGetExpressTraces)
                .tag(mContext)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .params("rid", rid)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<LogisticsBean>>(mContext, true) {

                    // Both nested lets must pass, so a reply without data produces no view call at
                    // all.
                    override fun onSuccess(success: BaseResponse<LogisticsBean>?) {
                        success?.let {
                            it.data?.let {
                                mRootView?.getExpressTracesSuccess(it)
                            }
                        }
                    }
                })
    }

    /**
     * Same request as apiGetExpressTraces against the frontGetExpressTraces URL, sending only the
     * token and order id.
     */
    override fun frontGetExpressTraces(order_id: String) {
        OkGo.post<BaseResponse<LogisticsBean>>(UrlUtils.frontGetExpressTraces)
                .tag(mContext)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<LogisticsBean>>(mContext, true) {

                    override fun onSuccess(success: BaseResponse<LogisticsBean>?) {
                        success?.let {
                            it.data?.let {
                                mRootView?.getExpressTracesSuccess(it)
                            }
                        }
                    }
                })
    }

    /**
     * Same request against the pointsGetExpressTraces URL, sending only the token and order id.
     */
    override fun pointsGetExpressTraces(order_id: String) {
        OkGo.post<BaseResponse<LogisticsBean>>(UrlUtils.pointsGetExpressTraces)
                .tag(mContext)
                .params("token", LoginUtils.getToken())
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<LogisticsBean>>(mContext, true) {

                    override fun onSuccess(success: BaseResponse<LogisticsBean>?) {
                        success?.let {
                            it.data?.let {
                                mRootView?.getExpressTracesSuccess(it)
                            }
                        }
                    }
                })
    }
}
