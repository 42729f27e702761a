/*
 * Posts the holiday query to UrlUtils.holiday, tagged with the view, and hands non-null response
 * data to onHolidaySuccess. Unlike CircumPresenter, it also overrides onError, so the view can
 * roll back its page counter and stop the load-more indicator.
 */
package com.dorromex.yali.ui.user.index.holiday

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.PreferencesUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class HolidayPresenter : HolidayContract.Presenter() {

    override fun holiday(lat: String, lng: String, city: String, p: Int, p_name: String) {
        var city = city
        // The passed city is replaced with a fixed city name unless the "putawayAndroid"
        // preference is exactly "0". The stored "city" preference is sent separately as city2.
        if (PreferencesUtils.getString(mContext, "putawayAndroid") != "0") {
            city = "宿迁市"
        }

        OkGo.post<BaseResponse<HolidayBean>>(UrlUtils.holiday)
                .tag(mView)
                .params("lat", lat)
                .params("lng", lng)
                .params("city", city)
                .params("p_name", p_name)
                .params("city2", PreferencesUtils.getString(mContext, "city"))
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<HolidayBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<HolidayBean>?) {
                        if (success?.data != null) {
                            mView?.onHolidaySuccess(success?.data!!)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<HolidayBean>>?) {
                        // The base error handling runs first, then the view is told so it can undo
                        // its page increment.
                        super.onError(response)
                        mView?.onError()
                    }
                })
    }
}
