/*
 * Pairs the presenter's single store-service request with the view callback that receives its
 * data.
 */
package com.dorromex.yali.ui.user.consult.weixinercode

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class WeixinErCodeContract {
    abstract class Presenter : BasePresent<WeixinErCodeContract.View>() {
        abstract fun service(store_id:String)
    }

    interface View : BaseView {
        fun onServiceSuccess(bean: WeixinErCodeBean)
    }
}
