/*
 * Binds each tourist of an order into one row of the tourist list layout, showing name, mobile and
 * ID number.
 */
package com.dorromex.yali.ui.shop.order.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class DetailAdapter : BaseQuickAdapter<DetailBean.TouristBean, BaseViewHolder>(R.layout.user_item_tourist_list) {
    /**
     * Gender is carried by the bean but not shown, and each field is set exactly as given.
     */
    override fun convert(helper: BaseViewHolder, item: DetailBean.TouristBean) {
        helper.setText(R.id.tv_name, item.tourist_name)
        helper.setText(R.id.tv_mobile, item.mobile)
        helper.setText(R.id.tv_ID_number, item.id_card)
    }
}
