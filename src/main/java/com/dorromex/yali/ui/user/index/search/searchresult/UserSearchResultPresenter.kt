/*
 * Posts the search form to UrlUtils.indexsearch with the login token, the caller's arguments and
 * two stored preferences. The request is tagged with the view. A non-null data payload goes to
 * onIndexsearchSuccess and a failure goes to onError.
 */
package com.dorromex.yali.ui.user.index.search.searchresult

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class UserSearchResultPresenter : UserSearchResultContract.Presenter() {

    override fun indexsearch(lat: String, lng: String, keyword: String, circles_id: String, range: String, city: String, p: Int, type: Int, p_name:String) {
        var p_city = city
        val putawayAndroid = PreferencesUtils.getString(mContext, "putawayAndroid")
        // Any stored value other than "0" swaps the caller's city for a fixed city name. Only "0"
        // keeps the passed city.
        if (putawayAndroid != "0") {
            p_city = "宿迁市"
        }
        // Tagging with mView lets OkGo cancel this request by that tag.
        OkGo.post<BaseResponse<UserSearchResultBean>>(UrlUtils.indexsearch)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("lat", lat)
                .params("lng", lng)
                .params("keyword", keyword)
                .params("circles_id", circles_id)
                .params("range", range)
                .params("city", p_city)
                .params("p_name", p_name)
                .params("city2", PreferencesUtils.getString(mContext, "city"))
                .params("p", p)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<UserSearchResultBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<UserSearchResultBean>?) {
                        // A null response or null data reaches neither callback, so the view hears
                        // nothing.
                        if (response != null) {
                            val searchResultBean = response.data
                            if (searchResultBean != null) {
                                mView?.onIndexsearchSuccess(searchResultBean)
                            }
                        }
                    }

                    override fun onError(response: Response<BaseResponse<UserSearchResultBean>>?) {
                        super.onError(response)
                        // Runs after the base callback's own error handling and then tells the
                        // view.
                        mView?.onError()
                    }
                })
    }
}
