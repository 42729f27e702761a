/*
 * Each Trace becomes one item_logistics row: acceptStation goes into tv_station and acceptTime
 * into tv_time, in the list's own order.
 */
package com.dorromex.yali.ui.shop.order.logistics

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class LogisticsAdapter : BaseQuickAdapter<LogisticsBean.Trace, BaseViewHolder>(R.layout.item_logistics) {
    override fun convert(helper: BaseViewHolder, item: LogisticsBean.Trace) {
        helper.setText(R.id.tv_station, item.acceptStation)
        helper.setText(R.id.tv_time, item.acceptTime)
    }
}
