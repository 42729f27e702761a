/*
 * Declares the view and presenter types for the activity menu screen; neither adds any methods.
 */
package com.dorromex.yali.ui.user.mine.myactivity

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class MyActivityContract {
    interface View : BaseView

    abstract class Presenter : BasePresent<View>()
}
