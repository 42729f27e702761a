/*
 * Fetches the shop main screen's data from the server and passes the results to the attached view.
 * It covers member card details, cancelling a store order, store info, Coalistion card info and
 * member details. Each method sends one OkGo POST that carries the login token, is tagged with
 * mRootView and parses into a BaseResponse of a bean. A success callback forwards only non-null
 * data. Only membercardinfo and memberinfo also tell the view about failures.
 */
package com.dorromex.yali.ui.shop.main

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.main.memberlist.detail.MemberDetailBean
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum.timeconsumdetail.TimeConsumDetailBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class MianPresenter(context: Context) : BaseKPresenter<MianContract.View>(context), MianContract.Presenter {

    override fun membercardinfo(id: String, uid: String) {
        // Tagging the request with mRootView groups it under that view object in OkGo, so all of
        // this presenter's requests share one tag.
        OkGo.post<BaseResponse<TimeConsumDetailBean>>(UrlUtils.membercardinfo).tag(mRootView).params("token", LoginUtils.token).params("id", id)
            .params("uid", uid).execute(object : JsonCallback<BaseResponse<TimeConsumDetailBean>>(mContext!!, true) {
                override fun onSuccess(t: BaseResponse<TimeConsumDetailBean>?) {
                    // If the body or its data is null, the view gets no callback at all, neither
                    // success nor error.
                    t?.data?.let { mRootView?.onMembercardinfoSuccess(it) }
                }

                override fun onError(response: Response<BaseResponse<TimeConsumDetailBean>>?) {
                    // The base error handling in JsonCallback runs before the view is told, so the
                    // view's error hook runs after it.
                    super.onError(response)
                    mRootView?.onMembercardinfoError()
                }
            })
    }

    override fun storeCancelOrder(order_sn: String) {
        OkGo.post<BaseResponse<String>>(UrlUtils.storeCancelOrder).tag(mRootView).params("token", LoginUtils.token)
            .params("order_sn", order_sn)
            .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                override fun onSuccess(t: BaseResponse<String>?) {
                    // Inside let, t is already non-null, so the "" fallback applies only when info
                    // is null.
                    t?.data?.let { mRootView?.onStoreCancelOrderSuccess(it, t?.info ?: "") }
                }
            })

    }

    override fun storeInfo() {
        OkGo.post<BaseResponse<MianBean>>(UrlUtils.storeinfo).tag(mRootView).params("token", LoginUtils.token)
            .execute(object : JsonCallback<BaseResponse<MianBean>>(mContext!!, true) {
                // There is no onError override, so a failed store-info request reaches only
                // JsonCallback's own handling and the view is not notified.
                override fun onSuccess(t: BaseResponse<MianBean>?) {
                    t?.data?.let { mRootView?.onStoreInfoSuccess(it) }
                }
            })
    }

    override fun storeCoalistionInfo(ac_id: String, uid: String) {
        OkGo.post<BaseResponse<CoalistionBean>>(UrlUtils.storeCoalistionInfo).tag(mRootView)
            .params("ac_id", ac_id).params("uid", uid).params("token", LoginUtils.token)
            .execute(object : JsonCallback<BaseResponse<CoalistionBean>>(mContext!!, true) {
                override fun onSuccess(t: BaseResponse<CoalistionBean>?) {
                    // The parameters match CoalistionDetailPresenter.storeCoalistionInfo and the
                    // bean is the same type, but here the result goes to the main view's callback.
                    t?.data?.let { mRootView?.onStoreCoalistionInfoSuccess(it) }

                }
            })
    }

    override fun memberinfo(uid: String) {
        OkGo.post<BaseResponse<MemberDetailBean>>(UrlUtils.memberinfo).tag(mRootView).params("token", LoginUtils.token)
            .params("uid", uid)
            .execute(object : JsonCallback<BaseResponse<MemberDetailBean>>(mContext!!, true) {
                override fun onSuccess(t: BaseResponse<MemberDetailBean>?) {
                    t?.data?.let { mRootView?.onMemberInfoSuccess(it) }
                }

                override fun onError(response: Response<BaseResponse<MemberDetailBean>>?) {
                    // This mirrors membercardinfo: the base handling runs first, then the view's
                    // error hook, so the screen can react to a failed member lookup.
                    super.onError(response)
                    mRootView?.onMemberInfoError()
                }
            })
    }
}
