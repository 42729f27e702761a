/*
 * Contract for the coupon-use record screen. The presenter fetches page p, starting at 1 in the
 * activity, and the view receives that page's ResultBean list.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.detail.userdetail

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon.coupondetail.CouponDetailBean

class CouponUserDetailContract{

    interface  View:IBaseView{

        fun onDataListSuccess(list: List<CouponDetailBean.ResultBean>)

    }

    interface Presenter:IPresenter<View>{

        fun getDataList(p: kotlin.Int)

    }

}
