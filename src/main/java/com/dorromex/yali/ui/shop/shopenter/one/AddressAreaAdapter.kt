/*
 * Shows the title of each region entry in one row of the item_address_area layout and binds no
 * other field.
 */
package com.dorromex.yali.ui.shop.shopenter.one

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class AddressAreaAdapter : BaseQuickAdapter<AreaBean, BaseViewHolder>(R.layout.item_address_area) {

    override fun convert(helper: BaseViewHolder?, item: AreaBean?) {

        helper?.setText(R.id.tv_address_area_name, item?.title)
    }

}
