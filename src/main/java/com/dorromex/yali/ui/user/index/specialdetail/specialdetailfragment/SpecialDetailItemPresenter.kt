/*
 * Sends the three requests for this list screen as OkGo POSTs and passes the parsed results to the
 * attached view. Each request is tagged with mView, so it can be cancelled by that tag. Each
 * callback is built with mContext!!, which throws if the presenter has no context when a request
 * starts. A success handler reaches the view only when both the response and the field it forwards
 * are non-null.
 */
package com.dorromex.yali.ui.user.index.specialdetail.specialdetailfragment

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.index.search.searchresult.CircleBean
import com.dorromex.yali.util.PreferencesUtils
import com.lzy.okgo.OkGo

class SpecialDetailItemPresenter : SpecialDetailItemContract.Present() {
    override fun indexCategory(
        lat: String,
        lng: String,
        range: String,
        circles_id: String,
        city: String,
        score: String,
        act_type: String,
        p: Int,
        cid_2: String,
        p_name: String,
        order_buynum: String
    ) {
        // The city argument is replaced by a fixed city name whenever the "putawayAndroid"
        // preference holds any value other than "0". city2 always carries the stored "city"
        // preference, so the server receives both values.
        OkGo.post<BaseResponse<SpecialDetailItemBean>>(UrlUtils.indexCategory)
            .tag(mView)
            .params("lat", lat)
            .params("lng", lng)
            .params("range", range)
            .params("circles_id", circles_id)//商圈
            .params("city", if (PreferencesUtils.getString(mContext, "putawayAndroid")!="0") "宿迁市" else city)
            .params("city2",PreferencesUtils.getString(mContext,"city"))
            .params("score", score)
            .params("act_type", act_type)
            .params("p", p)
            .params("cid_2", "$cid_2")
            .params("p_name", p_name)
            .params("order_buynum", order_buynum)
            .execute(object : JsonCallback<BaseResponse<SpecialDetailItemBean>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<SpecialDetailItemBean>?) {
                    success?.data?.let { mView?.onIndexCategorySuccess(it) }

                }

            })
    }

    override fun indexGetCircles(city: String) {
        // Uses the same city override and city2 rule as indexCategory.
        OkGo.post<BaseResponse<List<CircleBean>>>(UrlUtils.indexGetCircles)
            .tag(mView)
            .params("city", if (PreferencesUtils.getString(mContext, "putawayAndroid")!="0") "宿迁市" else city)
            .params("city2",PreferencesUtils.getString(mContext,"city"))
            .execute(object : JsonCallback<BaseResponse<List<CircleBean>>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<List<CircleBean>>?) {
                    success?.data?.let { mView?.onIndexGetCirclesSuccess(it) }
                }

            })
    }

    override fun indexUpAdcount(ad_id: String, position: Int) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.indexUpAdcount)
            .tag(mView)
            .params("id", ad_id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                // The body type is Void, so the response's info message is forwarded instead of
                // data, along with the caller's position.
                override fun onSuccess(success: BaseResponse<Void>?) {
                    success?.info?.let { mView?.onIndexUpAdcountSuccess(it, position) }
                }

            })
    }
}
