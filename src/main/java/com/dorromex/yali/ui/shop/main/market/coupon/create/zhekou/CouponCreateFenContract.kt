/*
 * Pairs the coupon-creation screen with its presenter. The screen passes every form field to
 * couponAdd as a string. The presenter reports back through onCouponAddSuccess once the server
 * accepts the coupon.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.zhekou

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class CouponCreateFenContract {
    interface View:IBaseView{
        /**
         * Receives the info text from a successful add response, for the screen to show or act on.
         */
        fun onCouponAddSuccess(info:String)
    }
    interface Presenter:IPresenter<View>{
        /**
         * All arguments are strings, so the caller converts numbers, ids and times first. The
         * presenter posts each one under a form parameter with exactly this name.
         */
        fun couponAdd(id:String,
                            name:String,
                            coupon_type:String,
                            use_type:String,
                            items:String,
                            cids:String,
                            amount:String,
                            discount:String,
                            norm:String,
                            num:String,
                            start_time:String,
                            expire_time:String,
                            rule:String,
                            usetime_type:String,
                            time_1:String,
                            time_2:String,
                            time_3:String,
                            time_4:String,
                            time_5:String,
                            member_type:String,
                            use_num:String)
    }
}
