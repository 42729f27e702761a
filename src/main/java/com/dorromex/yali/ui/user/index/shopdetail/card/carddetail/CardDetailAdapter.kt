/*
 * Binds each usage record to one item_time_card_detail row, showing the count used, the count
 * remaining and the time of use.
 */
package com.dorromex.yali.ui.user.index.shopdetail.card.carddetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class CardDetailAdapter : BaseQuickAdapter<CardDetailBean.ResultBean, BaseViewHolder>(R.layout.item_time_card_detail) {
    override fun convert(helper: BaseViewHolder, item: CardDetailBean.ResultBean) {
        // num is the count used in this record and is wrapped in label text; surplus is shown as
        // it is.
        helper.setText(R.id.tv_cet_number, "使用" + item.num + "次")
        helper.setText(R.id.tv_surplus, item.surplus)
        helper.setText(R.id.tv_time, item.use_time)
    }

}
