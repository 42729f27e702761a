/*
 * Binds each tourist of an order detail to a user_item_tourist_list row, showing their name,
 * mobile number and ID card number.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class UserOrderDetailAdapter : BaseQuickAdapter<UserOrderDetailBean.TouristBean, BaseViewHolder>(R.layout.user_item_tourist_list) {

    override fun convert(helper: BaseViewHolder, item: UserOrderDetailBean.TouristBean) {
        helper.setText(R.id.tv_name,item.tourist_name)
        helper.setText(R.id.tv_mobile,item.mobile)
        helper.setText(R.id.tv_ID_number,item.id_card)
    }

}
