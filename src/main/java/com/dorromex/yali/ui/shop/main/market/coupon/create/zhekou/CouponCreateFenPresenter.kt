/*
 * Sends one coupon-creation request and hands its result to the view. couponAdd builds a form POST
 * to UrlUtils.couponAdd from the login token and the caller's fields. JsonCallback parses the
 * reply into a BaseResponse, and its info string goes to the attached view.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.zhekou

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class CouponCreateFenPresenter(context: Context) : BaseKPresenter<CouponCreateFenContract.View>(context),CouponCreateFenContract.Presenter {
    /**
     * Nothing here validates or converts the fields, and only the success path is handled.
     */
    override fun couponAdd(id: String, name: String, coupon_type: String, use_type: String, items: String, cids: String, amount: String, discount: String, norm: String, num: String, start_time: String, expire_time: String, rule: String, usetime_type: String, time_1: String, time_2: String, time_3: String, time_4: String, time_5: String, member_type: String, use_num: String) {
        // The callback is built with mContext!!, so a null context throws before the request is
        // ever sent. The view is used as the OkGo tag, so the request can be cancelled by that
        // tag.
        OkGo.post<BaseResponse<Void>>(UrlUtils.couponAdd)
                .tag(mRootView)
                .params("token",LoginUtils.getToken())
                .params("id",id)
                .params("name",name)
                .params("coupon_type",coupon_type)
                .params("use_type",use_type)
                .params("items",items)
                .params("cids",cids)
                .params("amount",amount)
                .params("discount",discount)
                .params("norm",norm)
                .params("num",num)
                .params("start_time",start_time)
                .params("expire_time",expire_time)
                .params("rule",rule)
                .params("usetime_type",usetime_type)
                .params("time_1",time_1)
                .params("time_2",time_2)
                .params("time_3",time_3)
                .params("time_4",time_4)
                .params("time_5",time_5)
                .params("member_type",member_type)
                .params("use_num",use_num)
                .execute(object :JsonCallback<BaseResponse<Void>>(mContext!!,true){

                    // Only successful replies reach this override; any other handling is left to
                    // JsonCallback.
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        // If the view has detached, the result is dropped through the safe call. A
                        // null response still throws through response!!.
                        mRootView?.onCouponAddSuccess(response!!.info)
                    }
                })
    }
}
