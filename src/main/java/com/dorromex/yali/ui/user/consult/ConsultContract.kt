/*
 * Pairs the consult view, which receives contact details, with a presenter whose contactWay
 * request fetches them.
 */
package com.dorromex.yali.ui.user.consult

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

interface ConsultContract {

    interface View : BaseView {
        fun onContactWaySuccess(bean: ConsultBean)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun contactWay()
    }

}
