/*
 * Declares the special-detail contract: the presenter loads a category's entries by id, and the
 * view receives them as a list.
 */
package com.dorromex.yali.ui.user.index.specialdetail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class SpecialDetailContract {
    abstract class Presenter : BasePresent<SpecialDetailContract.View>() {
        abstract fun getCategory(id: String)
    }

    interface View : BaseView {
        fun onGetCategorySuccess(list: List<SpecialDetailBean>)
    }
}
