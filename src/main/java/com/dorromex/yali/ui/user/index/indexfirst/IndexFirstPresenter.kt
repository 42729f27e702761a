/*
 * Sends the paged request and passes the decoded payload to the view. It posts location, city,
 * name and page to UrlUtils.first. Only a response with non-null data reaches onFirstSuccess.
 */
package com.dorromex.yali.ui.user.index.indexfirst

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.PreferencesUtils
import com.lzy.okgo.OkGo

class IndexFirstPresenter : IndexFirstContract.Presenter() {
    override fun first(
        lat: String,
        lng: String,
        city: String,
        p: Int,
        p_name: String
    ) {


        var requestCity: String
        // Any stored "putawayAndroid" value other than "0" swaps the caller's city for a fixed
        // city name.
        requestCity = if (PreferencesUtils.getString(mContext, "putawayAndroid") != "0") {
            "宿迁市"
        } else {
            city
        }

        OkGo.post<BaseResponse<IndexFirstBean>>(UrlUtils.first)
            .tag(mView)
            .params("lat", lat)
            .params("lng", lng)
            .params("city", requestCity)
            .params("p_name", p_name)
            .params("city2", PreferencesUtils.getString(mContext, "city"))
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<IndexFirstBean>>(mContext!!, true) {
                override fun onSuccess(response: BaseResponse<IndexFirstBean>?) {
                    // A null response or null data makes no view call.
                    response?.data?.let {
                        mView?.onFirstSuccess(it)
                    }
                }
            })
    }

}
