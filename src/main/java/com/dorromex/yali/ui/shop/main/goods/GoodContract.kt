/*
 * Links the goods screen and its presenter: storeCategory loads categories and delivers them to
 * onStoreCategorySuccess.
 */
package com.dorromex.yali.ui.shop.main.goods

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class GoodContract {
    interface View : BaseView {
        fun onStoreCategorySuccess(list: MutableList<GoodBean>)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun storeCategory()
    }

}
