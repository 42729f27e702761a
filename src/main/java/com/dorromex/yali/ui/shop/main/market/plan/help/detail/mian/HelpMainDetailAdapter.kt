/*
 * Binds one participant row: avatar, user name, a status label chosen by is_addorder, and the
 * participant count. Rows come from the list that HelpMainDetailActivity keeps and passes in
 * through setNewData.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.mian

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class HelpMainDetailAdapter() : BaseQuickAdapter<HelpMainDetailBean.ResultBean, BaseViewHolder>(R.layout.item_help_detail){

    override fun convert(helper: BaseViewHolder, item: HelpMainDetailBean.ResultBean) {

        ImageLoader.loadHead(mContext,helper.getView<RoundedImageView>(R.id.image), item.head_pic)

        helper.setText(R.id.tv_user_name,item.username)
        // Only "0" and "1" set the label. Any other value leaves the text the recycled view
        // already held.
        when(item.is_addorder){
            "0"->helper.setText(R.id.tv_status,"进行中")
            "1"->helper.setText(R.id.tv_status,"已完成")
        }
        helper.setText(R.id.tv_count,"${item.count}人助力")

    }
}
