/*
 * Binds the coupon view and presenter types; neither adds members to its base.
 */
package com.dorromex.yali.ui.shop.main.market.coupon

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class CouponContract {
    interface View : IBaseView{

    }
    interface Presenter : IPresenter<View>{

    }
}
