/*
 * Links the about screen with a presenter whose info request reports back through onInfoSuccess.
 */
package com.dorromex.yali.ui.shop.mine.about

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class AboutContract {
    interface View : BaseView {
        fun onInfoSuccess(bean: AboutBean)

    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun info()
    }
}
