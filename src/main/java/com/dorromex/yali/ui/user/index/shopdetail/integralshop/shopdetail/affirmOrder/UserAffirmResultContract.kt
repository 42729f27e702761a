/*
 * Pairs a marker View interface with an abstract Presenter bound to that View.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.shopdetail.affirmOrder

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserAffirmResultContract{

    interface View : BaseView

    abstract class Presenter : BasePresent<View>()
}
