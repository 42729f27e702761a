/*
 * List adapter for FreeConsumBean rows using the item_member layout. convert binds nothing, so
 * each row shows the layout unchanged.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.freeconsum

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class FreeConsumAdapter(
): BaseQuickAdapter<FreeConsumBean, BaseViewHolder>(R.layout.item_member) {
    override fun convert(helper: BaseViewHolder, item: FreeConsumBean) {
    }
}
