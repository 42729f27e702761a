/*
 * Sends the shop search as an OkGo POST and hands the parsed bean to the view. The city parameter
 * is replaced by a fixed city name whenever the stored putawayAndroid preference is anything other
 * than "0". The stored city preference is sent separately as city2.
 */
package com.dorromex.yali.ui.user.index.search.searchresultshop

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import com.lzy.okgo.OkGo

class UserSearchResultShopPresenter : UserSearchResultShopContract.Presenter() {

    override fun indexsearch(lat: String, lng: String, keyword: String, circles_id: String, range: String, city: String, p: Int, type: Int, p_name: String) {
        val requestCity = if (PreferencesUtils.getString(mContext, "putawayAndroid") != "0") "宿迁市" else city
        // The request is tagged with the view, so OkGo can cancel it by that tag.
        OkGo.post<BaseResponse<UserSearchResultShopBean>>(UrlUtils.indexsearch)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("lat", lat)
                .params("lng", lng)
                .params("keyword", keyword)
                .params("circles_id", circles_id)
                .params("range", range)
                .params("city", requestCity)
                .params("p_name", p_name)
                .params("city2", PreferencesUtils.getString(mContext, "city"))
                .params("p", p)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<UserSearchResultShopBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<UserSearchResultShopBean>?) {
                        // Only a non-null response with non-null data reaches the view; otherwise
                        // this callback does not notify the view.
                        response?.data?.let { mView?.onIndexsearchSuccess(it) }
                    }
                })
    }
}
