/*
 * Binds each usage record to a list row. The used amount is formatted into a label, and the
 * remaining count and usage time are shown as received.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard.timecarddetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class TimeCardDetailAdapter : BaseQuickAdapter<TimeCardDetailBean.ResultBean, BaseViewHolder>(R.layout.item_time_card_detail) {
    override fun convert(helper: BaseViewHolder, item: TimeCardDetailBean.ResultBean) {
        helper.run {
            setText(R.id.tv_num,"使用${item.use_num}次")
            setText(R.id.tv_surplus,item.surplus)
            setText(R.id.tv_time,item.use_time)
        }
    }
}
