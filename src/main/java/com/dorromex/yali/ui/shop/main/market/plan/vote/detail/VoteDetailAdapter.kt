/*
 * Binds each participant row of the ranking list to item_vote_detail, loading the avatar through
 * ImageLoader.loadHead and showing the username and vote count.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class VoteDetailAdapter :
    BaseQuickAdapter<VoteDetailBean.ResultBean, BaseViewHolder>(R.layout.item_vote_detail) {
    override fun convert(helper: BaseViewHolder, item: VoteDetailBean.ResultBean) {
        ImageLoader.loadHead(mContext,helper.getView<RoundedImageView>(R.id.img_head),item.head_pic)
        helper.setText(R.id.tv_name,item.username)
        // The count is turned into text and given the 票 suffix, so a count of 12 shows as "12票".
        helper.setText(R.id.tv_ticket,"${item.count.toString()}票")
    }
}
