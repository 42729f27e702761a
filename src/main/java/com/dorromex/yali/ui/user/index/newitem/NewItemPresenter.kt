/*
 * Posts a newest-items query to UrlUtils.newItem with the given location, city, page and p_name,
 * plus the stored "city" preference as city2, and passes the response's data to the view's
 * onNewItemSuccess. The request is tagged with the view.
 */
package com.dorromex.yali.ui.user.index.newitem

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.PreferencesUtils
import com.lzy.okgo.OkGo

class NewItemPresenter : NewItemContract.Presenter() {


    override fun newItem(lat: String, lng: String, city: String, p: Int,p_name: String) {
        var city = city
        // Unless "putawayAndroid" is stored as "0", the caller's city is replaced by a fixed city
        // name before sending.
        if (PreferencesUtils.getString(getMContext(), "putawayAndroid") != "0") {
            city = "宿迁市"
        }
        OkGo.post<String>(UrlUtils.newItem)
                .tag(getMView())
                .params("lat",lat)
                .params("lng",lng)
                .params("city",city)
                .params("p_name",p_name)
                .params("city2",PreferencesUtils.getString(getMContext(), "city"))
                .params("p",p)
                .execute(object : JsonCallback<BaseResponse<NewItemBean>>(getMContext()!!, true) {
                    override fun onSuccess(success: BaseResponse<NewItemBean>?) {
                        // A null response or null data makes no call to the view, so
                        // onNewItemSuccess does not run for that page.
                        val bean = success?.data
                        bean?.apply {
                            getMView()?.onNewItemSuccess(this)
                        }
                    }
                })

    }
}
