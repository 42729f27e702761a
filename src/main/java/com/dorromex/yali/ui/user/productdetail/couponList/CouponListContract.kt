package com.dorromex.yali.ui.user.productdetail.couponList

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.productdetail.submitorder.UserCouponsBean

class CouponListContract {
    interface View : BaseView{
        fun onGetCouponsSuccess(list: List<UserCouponsBean>)
    }

    abstract class Presenter : BasePresent<View>(){
        /**
         * The values are sent unchanged as request parameters of the same names; p is the page.
         */
        abstract fun getCoupons(item_id:String,store_id:String,num:String,p:Int)
    }
}
