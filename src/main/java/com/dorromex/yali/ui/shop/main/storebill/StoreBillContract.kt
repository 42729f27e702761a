/*
 * Declares a view and presenter pair that adds no members to BaseView and BasePresent, typing the
 * presenter to that view.
 */
package com.dorromex.yali.ui.shop.main.storebill

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class StoreBillContract {
    interface View : BaseView
    abstract class Presenter : BasePresent<View>()
}
