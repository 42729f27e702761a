/*
 * Sends four POST requests for a shop's detail screen: adding and removing an item by type and
 * fid, fetching store info, and claiming a coupon. Each request carries the logged-in user's token
 * and is tagged with the view. Each success goes back to the attached view through its own
 * callback. mContext must be set before any call, because it is asserted non-null when the
 * callback is built.
 */
package com.dorromex.yali.ui.user.index.shopdetail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

class UserShopDetailPresenter : UserShopDetailContract.Presenter() {
    /**
     * The view receives the response's info field. A null response throws at the !! assertion and
     * never reaches the view.
     */
    override fun add(type: String, fid: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.add)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("type", type)
                .params("fid", fid)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(info: BaseResponse<Void>?) {
                        mView?.onAddSuccess(info!!.info)
                    }
                })

    }

    /**
     * Works like add, but posts to the remove endpoint with the same three parameters and passes
     * info to onRemoveSuccess.
     */
    override fun remove(type: String, fid: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.remove)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("type", type)
                .params("fid", fid)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(info: BaseResponse<Void>?) {
                        mView?.onRemoveSuccess(info!!.info)
                    }
                })
    }

    override fun indexStoreInfo(store_id:String,lat:String,lng:String) {
        val mParams = HttpParams()
        mParams.put("token", LoginUtils.token)
        mParams.put("store_id", store_id)
        // lat and lng are sent only when non-empty. An empty string leaves the key out of the
        // request instead of posting a blank value.
        if (lat.isNotEmpty())
            mParams.put("lat", lat)
        if (lng.isNotEmpty())
            mParams.put("lng", lng)
        OkGo.post<BaseResponse<UserShopDetailBean>>(UrlUtils.indexStoreInfo)
                .tag(mView)
                .params(mParams)
                .execute(object : JsonCallback<BaseResponse<UserShopDetailBean>>(mContext!!, true) {
                    override fun onSuccess(info: BaseResponse<UserShopDetailBean>?) {
                        // Unlike the other calls, a null response or null data is dropped here, so
                        // the view gets no callback at all.
                        info?.data?.let { mView?.onIndexStoreInfoSuccess(it) }

                    }
                })
    }

    override fun indexGetCoupon(coupon_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.indexGetCoupon)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("coupon_id", coupon_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(info: BaseResponse<Void>?) {
                        mView?.onIndexGetCouponSuccess(info!!.info)

                    }
                })
    }


}
