/*
 * Pairs the shop detail view with its presenter: the presenter loads store info by id and
 * coordinates, claims a coupon, and adds or removes an entry by type and fid, and each success
 * comes back through the matching View callback.
 */
package com.dorromex.yali.ui.user.index.shopdetail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserShopDetailContract {
    interface View : BaseView {
        fun onIndexStoreInfoSuccess(bean: UserShopDetailBean)
        fun onIndexGetCouponSuccess(info: String)
        fun onAddSuccess(info: String)
        fun onRemoveSuccess(info: String)
    }

    abstract class Presenter : BasePresent<UserShopDetailContract.View>() {
        abstract fun indexStoreInfo(store_id: String, lat: String, lng: String)
        abstract fun indexGetCoupon(coupon_id: String)
        abstract fun add(type: String, fid: String)
        abstract fun remove(type: String, fid: String)
    }
}
