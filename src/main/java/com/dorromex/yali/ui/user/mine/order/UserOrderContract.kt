/*
 * Pairs the order screen's view with its presenter base class.
 */
package com.dorromex.yali.ui.user.mine.order

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserOrderContract{
    interface View : BaseView
    abstract class Presenter : BasePresent<UserOrderContract.View>()
}
