/*
 * Binds each participant entry to an item_vote_user_detail row, with the head image loaded from
 * wx_pic, the nickname, and a labelled participation time.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.jian.userdetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class HelpJianUserDetailAdapter : BaseQuickAdapter<HelpJianUserDetailBean.ResultBean, BaseViewHolder>(R.layout.item_vote_user_detail) {
    override fun convert(helper: BaseViewHolder, item: HelpJianUserDetailBean.ResultBean) {
        val iv = helper.getView<RoundedImageView>(R.id.item_vote_user_iv_head)
        ImageLoader.loadHead(mContext, iv, item.wx_pic)
        helper.setText(R.id.item_vote_user_tv_name, item.nickname)
        // create_time goes into the template unchanged, so a null value shows as the text null
        // after the label.
        helper.setText(R.id.item_vote_user_tv_time, "参与时间：${item.create_time}")
    }
}
