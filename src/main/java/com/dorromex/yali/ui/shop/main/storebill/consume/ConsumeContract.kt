/*
 * Declares a view and presenter pair with no members beyond BaseView and BasePresent, typing the
 * presenter to that view.
 */
package com.dorromex.yali.ui.shop.main.storebill.consume

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class ConsumeContract {
    interface View : BaseView
    abstract class Presenter : BasePresent<View>()
}
