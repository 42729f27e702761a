/*
 * Binds each SelectSortBean into an item_select_sort row and shows only its name. The activity
 * reads the id from its list on click.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.selectsort

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class SelectSortAdapter : BaseQuickAdapter<SelectSortBean, BaseViewHolder>(R.layout.item_select_sort) {
    override fun convert(helper: BaseViewHolder, item: SelectSortBean) {
        helper.setText(R.id.tv_text,item.name)
    }
}
