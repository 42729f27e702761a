/*
 * Binds each AreaBean's title into tv_title of the item_address_area row; a null item or title
 * passes null to setText.
 */
package com.dorromex.yali.ui.user.productdetail.addresslist.addressedit

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class AddressAreaAdapter: BaseQuickAdapter<AreaBean, BaseViewHolder>(R.layout.item_address_area) {
    override fun convert(helper: BaseViewHolder?, item: AreaBean?) {
        helper?.setText(R.id.tv_title, item?.title)
    }
}
