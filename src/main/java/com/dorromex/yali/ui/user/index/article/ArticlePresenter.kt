/*
 * Posts the article request with OkGo, tagged with the view, sending coordinates, two city values
 * and the page. On success the response data is handed to the view; the city sent depends on a
 * stored flag.
 */
package com.dorromex.yali.ui.user.index.article

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.PreferencesUtils
import com.lzy.okgo.OkGo

class ArticlePresenter : ArticleContract.Presenter(){
    override fun article(lat: String, lng: String, city: String, p: Int) {
        var city1: String? = null
        // Only when the "putawayAndroid" preference equals "0" is the caller's city sent; any
        // other stored value replaces it with a fixed city.
        if (PreferencesUtils.getString(mContext, "putawayAndroid") != "0") {
            city1 = "宿迁市"
        } else {
            city1 = city
        }
        // Sent as "city2", read from the "city" preference key.
        var city2 = PreferencesUtils.getString(mContext, "city")
        OkGo.post<BaseResponse<ArticleBean>>(UrlUtils.article)
                .tag(mView)
                .params("lat", lat)
                .params("lng", lng)
                .params("city", city1)
                .params("city2", city2)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<ArticleBean>>(mContext!!,true) {
                    override fun onSuccess(t: BaseResponse<ArticleBean>?) {
                        // A null response or null data skips the view, so its refresh and
                        // load-more indicators are not finished here.
                        t?.data?.let { mView?.onArticleSuccess(it) }
                    }
                })
    }



}
