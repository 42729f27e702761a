/*
 * Declares an empty view and presenter pair for the recharge screen; neither has any methods.
 */
package com.dorromex.yali.ui.shop.main.storebill.recharge

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class RechargeContract {

    interface View : BaseView {

    }

    abstract class Presenter : BasePresent<View>() {

    }
}
