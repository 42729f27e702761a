/*
 * Declares a view and presenter pair for the exchange-record screen with no members of its own.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.history

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserHistoryOrderContract {
    interface View : BaseView
    abstract class Presenter : BasePresent<View>()
}
