/*
 * Defines how the Coalistion card screen and its presenter talk to each other. The presenter loads
 * the card details and submits a usage count. The view gets the loaded bean or the message the
 * server returns.
 */
package com.dorromex.yali.ui.shop.main.coalistiondetail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.shop.main.CoalistionBean

interface CoalistionDetailContract {
    interface View : BaseView {
        fun onStoreCoalistionInfoSuccess(bean: CoalistionBean)
        fun storeUseCoalistionSuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>() {
        /**
         * 联盟卡详情
         */
        abstract fun storeCoalistionInfo(ac_id: String, uid: String)

        /**
         * 多次卡消费
         */
        abstract fun storeUseCoalistion(ac_id: String, uid: String, num: String)
    }
}
