/*
 * Pairs the tracking view, which receives the parsed LogisticsBean, with a presenter offering
 * three request methods; only one of them takes rid and type.
 */
package com.dorromex.yali.ui.shop.order.logistics

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

interface LogisticsContract {
    interface View : IBaseView {
        fun getExpressTracesSuccess(logisticsBean: LogisticsBean)
    }

    interface Presenter : IPresenter<View> {
        fun apiGetExpressTraces(order_id: String, rid: String, type: String)
        fun frontGetExpressTraces(order_id: String)
        fun pointsGetExpressTraces(order_id: String)
    }
}
