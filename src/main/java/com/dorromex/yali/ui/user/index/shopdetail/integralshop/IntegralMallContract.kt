/*
 * Pairs the points-mall screen with a presenter that loads one page of a store's goods and returns
 * it through onpointsGoodsListSuccess.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class IntegralMallContract {
    interface View : BaseView {
        fun onpointsGoodsListSuccess(bean: IntegralMallBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun pointsGoodsList(store_id: String, p: Int)
    }
}
