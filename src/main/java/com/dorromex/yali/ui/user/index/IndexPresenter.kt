/*
 * Sends the index screen's network calls through OkGo as POST requests and passes each parsed
 * reply back to the view. Every request is tagged with the current view, so it can be cancelled by
 * that tag. Each request uses a JsonCallback built from mContext, which must be non-null when any
 * method runs. On success, the callbacks forward only non-null data or info, and only to a view
 * that is still set.
 */
package com.dorromex.yali.ui.user.index

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import com.lzy.okgo.OkGo

class IndexPresenter : IndexContract.Present() {

    /**
     * 首页
     */
    override fun index(latitude: String, longitude: String, city: String, p_name: String) {

        // Any stored "putawayAndroid" value other than exactly "0" replaces the caller's city with
        // 宿迁市. The city saved in preferences is always sent separately as city2.
        val area = if (PreferencesUtils.getString(mContext, "putawayAndroid") != "0") "宿迁市" else city

        OkGo.post<BaseResponse<IndexBean>>(UrlUtils.front_index)
                .tag(getMView())
                .params("token", LoginUtils.getToken())
                .params("lat", latitude)
                .params("lng", longitude)
                .params("city", area)
                .params("p_name", p_name)
                .params("city2", PreferencesUtils.getString(mContext, "city"))
                .execute(object : JsonCallback<BaseResponse<IndexBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<IndexBean>?) {
                        response?.data?.let { mView?.onIndexSuccess(it) }
                    }
                })
    }

    /**
     * 个人中心总消息
     */
    override fun frontMessageIndex() {
        OkGo.post<BaseResponse<MessageIndexBean>>(UrlUtils.frontMessageIndex)
                .tag(getMView())
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<MessageIndexBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<MessageIndexBean>?) {
                        response?.data?.let { mView?.onFrontMessageIndexSuccess(it) }
                    }
                })
    }

    /**
     * 更新用户最新区域信息
     */
    override fun userUpArea(city_name: String, district_name: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.userUpArea)
                .tag(getMView())
                .params("token", LoginUtils.getToken())
                .params("city_name", city_name)
                .params("district_name", district_name)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        // This response has no body type, so the server's info text is what
                        // reaches the view.
                        response?.info?.let { mView?.onUserUpAreaSuccess(it) }
                    }
                })
    }

    /**
     * 广告点击+1
     *
     * @param ad_id 点击+1的广告ID
     */
    override fun indexUpAdcount(ad_id: String, position: Int) {
        // No token is sent here, only the ad id. The position is passed back unchanged so the view
        // can tell which ad's click was counted.
        OkGo.post<BaseResponse<Void>>(UrlUtils.indexUpAdcount)
                .tag(getMView())
                .params("id", ad_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        response?.info?.let { mView?.onIndexUpAdcountSuccess(it, position) }
                    }
                })
    }

    /**
     * 商家取消订单
     *
     * @param order_sn 订单号
     */
    override fun storeCancelOrder(order_sn: String) {
        OkGo.post<BaseResponse<String>>(UrlUtils.storeCancelOrder)
                .tag(getMView())
                .params("token", LoginUtils.getToken())
                .params("order_sn", order_sn)
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<String>?) {
                        // The string data returned by the server is forwarded, and a reply with
                        // null data never reaches the view.
                        response?.data?.let { mView?.onStoreCancelOrderSuccess(it) }
                    }
                })
    }

}
