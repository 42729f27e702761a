/*
 * Sends three location requests through OkGo and passes the parsed results back to the view: a
 * keyword-filtered city list, the selectable districts of a named city, and an update of the
 * user's saved city and district. Each request is tagged with mView and its callback is built with
 * mContext!!, so the presenter needs a non-null context before any call, or building the callback
 * throws. The view hears back only when the response and the field it needs are non-null.
 */
package com.dorromex.yali.ui.user.index.selectcity

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class SelectCityPresenter : SelectCityContract.Presenter() {
    /**
     * 获取城市列表
     */
    override fun getCityList(keyword: String) {
        OkGo.post<Any>(UrlUtils.city)
                .tag(mView)
                .params("keyword", keyword)
                .execute(object : JsonCallback<BaseResponse<CityEntityBean>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<CityEntityBean>?) {
                        success?.data?.apply {
                            // The city list always goes to the view with a fixed first argument of
                            // 1, plus the server's info text and the parsed data.
                            mView?.onCityList(1,success.info,this)
                        }
                    }

                })
    }

    /**
     * 主页可选择地区
     */
    override fun indexCounty(city_name: String) {
        OkGo.post<Any>(UrlUtils.indexCounty)
                .tag(mView)
                .params("city_name", city_name)
                .execute(object : JsonCallback<BaseResponse<List<CountryBean>>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<List<CountryBean>>?) {
                        success?.data?.apply {
                            mView?.onIndexCountySuccess(this)
                        }
                    }

                })
    }
    /**
     * 首页选择地区
     */
    override fun userUpArea(city_name: String,district_name: String,isFinishActivity:Boolean) {
        OkGo.post<Any>(UrlUtils.userUpArea)
                .tag(mView)
                .params("token",LoginUtils.getToken())
                .params("city_name", city_name)
                .params("district_name", district_name)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // Success is reported only when the response and its info text are
                        // non-null, because the payload is Void. isFinishActivity passes straight
                        // through, so the view decides whether to close.
                        success?.apply {
                            info?.apply {
                            mView?.onUserUpAreaSuccess(this,isFinishActivity)
                            }
                        }
                    }

                })
    }

}
