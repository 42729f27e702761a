/*
 * Pairs the view callbacks with the abstract presenter: touristList(p) loads page p for
 * onTouristListSuccess, and deltourist(id) deletes for onDeltouristSuccess.
 */
package com.dorromex.yali.ui.user.productdetail.touristlist

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class TouristListContract {
    interface View : BaseView {
        fun onTouristListSuccess(list: MutableList<TouristListBean>)
        fun onDeltouristSuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun touristList(p: Int)
        abstract fun deltourist(id: String)


    }
}
