/*
 * Pairs the category picker's screen and presenter: category requests page p filtered by c_name,
 * and the list arrives through onCategorySuccess.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.selectsort

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class SelectSortContract {
    interface View : IBaseView {
        fun onCategorySuccess(list: MutableList<SelectSortBean>)
    }

    interface Presenter : IPresenter<View> {
        fun category(c_name: String, p: Int)
    }
}
