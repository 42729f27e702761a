/*
 * Binds each log row to the item layout, putting memo in the title, create_time in the date and
 * amount with a suffix.
 */
package com.dorromex.yali.ui.user.mine.myintegral.myintegraldetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class UserMyIntegralDetailAdapter:BaseQuickAdapter<UserMyIntegralDetailBean, BaseViewHolder>(R.layout.user_item_my_integral_detail){
    override fun convert(helper: BaseViewHolder, item: UserMyIntegralDetailBean) {
        helper.setText(R.id.item_tv_title,item.memo)
        helper.setText(R.id.item_tv_date,item.create_time)
        // amount is a String, so + concatenates the suffix text.
        helper.setText(R.id.item_tv_zs,item.amount+"积分")

    }
}
