/*
 * Pairs the web screen's View interface with its abstract Present, typed over View.
 */
package com.dorromex.yali.ui.other.web

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class WebContract {

    interface View: BaseView

    abstract class Present : BasePresent<View>()
}
