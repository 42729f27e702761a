/*
 * Renders each circle row from item_circles, showing only the entry's circles text in tv_name.
 */
package com.dorromex.yali.ui.shop.mine.personal.circles

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class SelectCirclesAdapter : BaseQuickAdapter<SelectCirclesBean, BaseViewHolder>(R.layout.item_circles) {

    override fun convert(helper: BaseViewHolder, item: SelectCirclesBean) {
        helper.setText(R.id.tv_name,item.circles)
    }

}
