/*
 * Pairs the coupon detail screen's view callbacks with its presenter's three requests: del,
 * setStatus and couponCouponInfo each report back through their matching on…Success method.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.detail

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class CouponDetailContract{

    interface View:IBaseView{

        fun onDelSuccess(info:String)

        fun onSetStatusSuccess(info:String)

        fun onCouponCouponInfoSuccess(bean:CouponDetailBean)

    }

    interface Presenter: IPresenter<View>{

        fun del(id:String)

        fun setStatus(id:String,status:String)

        fun couponCouponInfo(id:String)

    }

}
