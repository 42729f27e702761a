/*
 * Binds each participant row, showing the avatar, user name, a status label taken from is_addorder
 * and a helper count with a suffix.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.jian

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class HelpJianDetailAdapter : BaseQuickAdapter<HelpJianDetailBean.ResultBean, BaseViewHolder>(R.layout.item_help_jian_detail) {
    override fun convert(helper: BaseViewHolder, item: HelpJianDetailBean.ResultBean) {
        ImageLoader.loadHead(mContext, helper.getView<RoundedImageView>(R.id.iv_head), item.head_pic)
        helper.setText(R.id.tv_name, item.username)
        // Only "0" and "1" set the label. For other values, the row keeps whatever text its
        // recycled view last had.
        when (item.is_addorder) {
            "0" -> helper.setText(R.id.tv_status, "进行中")
            "1" -> helper.setText(R.id.tv_status, "已完成")
        }
        helper.setText(R.id.tv_count, item.count + "人助力")
    }
}
