/*
 * Posts a recommendation request with OkGo, tagged with the view, and passes the response data to
 * the view's onRecommendSuccess.
 */
package com.dorromex.yali.ui.user.index.recommend

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import com.lzy.okgo.OkGo

class RecommendPresenter : RecommendContract.Presenter() {
    override fun recommend(lat: String, lng: String, city: String, p: Int, p_name: String) {
        var requestCity = city
        // Unless the putawayAndroid preference equals "0", the requested city is replaced by one
        // fixed city name instead of the caller's city.
        if (PreferencesUtils.getString(mContext, "putawayAndroid") != "0") {
            requestCity = "宿迁市"
        }
        OkGo.post<BaseResponse<RecommendBean>>(UrlUtils.recommend).tag(mView)
                .params("token", LoginUtils.getToken())
                .params("lat", lat)
                .params("lng", lng)
                .params("city", requestCity)
                .params("p", p)
                .params("p_name", p_name)
                .params("city2", PreferencesUtils.getString(mContext,"city"))
                .execute(object : JsonCallback<BaseResponse<RecommendBean>>(mContext!!, true) {
                    override fun onSuccess(bean: BaseResponse<RecommendBean>?) {
                        // A response with null data is dropped without notifying the view, so the
                        // activity's refresh and load-more indicators are not finished here.
                        bean?.data?.also {
                            mView?.onRecommendSuccess(it)
                        }
                    }
                })
    }
}
