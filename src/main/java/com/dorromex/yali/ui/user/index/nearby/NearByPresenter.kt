/*
 * Posts a nearby-items query to UrlUtils.nearby with location, city, page and p_name, plus the
 * stored "city" preference as city2, and passes the response's data to the view's onNearbySuccess.
 * The request is tagged with the view.
 */
package com.dorromex.yali.ui.user.index.nearby

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.PreferencesUtils
import com.lzy.okgo.OkGo

class NearByPresenter : NearByContract.Presenter() {

    override fun nearby(lat: String, lng: String, city: String, p: Int, p_name: String) {

        var city = city
        // Any stored "putawayAndroid" value other than "0" replaces the caller's city with a fixed
        // city name before sending.
        if (PreferencesUtils.getString(getMContext(), "putawayAndroid") != "0") {
            city = "宿迁市"
        }

        OkGo.post<String>(UrlUtils.nearby)
                .tag(getMView())
                .params("lat", lat)
                .params("lng", lng)
                .params("city", city)
                .params("p_name", p_name)
                .params("city2", PreferencesUtils.getString(getMContext(), "city"))
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<NearByBean>>(getMContext()!!, true) {
                    // A null response or null data makes no call to the view.
                    override fun onSuccess(success: BaseResponse<NearByBean>?) {
                        val bean = success?.data
                        bean?.apply {
                            getMView()?.onNearbySuccess(this)
                        }
                    }
                })
    }
}
