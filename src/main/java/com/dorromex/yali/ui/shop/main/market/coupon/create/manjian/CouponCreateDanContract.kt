/*
 * Pairs the coupon-creation screen with its presenter: the view gets one callback carrying the
 * server's info text, and the presenter takes every coupon field as a string.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.manjian

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class CouponCreateDanContract {
    interface View : IBaseView {
        fun onCouponAddSuccess(info: String)

    }

    interface Presenter : IPresenter<View> {
        fun couponAdd(id: String, name: String, coupon_type: String, use_type: String, items: String, cids: String, amount: String, discount: String, norm: String, num: String, start_time: String, expire_time: String, rule: String, usetime_type: String, time_1: String, time_2: String, time_3: String, time_4: String, time_5: String, member_type: String, use_num: String)

    }
}
