/*
 * Pairs the member settings view with its presenter base type; neither adds members.
 */
package com.dorromex.yali.ui.shop.mine.memberset

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class MemberSetContract {
    interface View : BaseView
    abstract class Presenter : BasePresent<View>()
}
