/*
 * Binds each voter record to a row: it loads wx_pic as a head image into the rounded view, shows
 * the nickname, and prefixes create_time with a voting-time label.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.detail.userdetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class VoteUserDetailAdapter :
    BaseQuickAdapter<VoteUserDetailBean.ResultBean, BaseViewHolder>(R.layout.item_vote_user_detail) {

    override fun convert(helper: BaseViewHolder, item: VoteUserDetailBean.ResultBean) {
        val iv_image = helper.getView<RoundedImageView>(R.id.iv_image)
        ImageLoader.loadHead(mContext, iv_image, item.wx_pic)
        helper.setText(R.id.tv_nickname,item.nickname)
        // create_time is shown as received, with no date formatting.
        helper.setText(R.id.tv_createtime,"参与投票时间："+item.create_time)
    }
}
