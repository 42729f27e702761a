/*
 * Binds one participant record to each list row: the avatar from wx_pic is loaded through
 * ImageLoader.loadHead, the nickname is shown as is, and create_time follows a participation-time
 * label.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.mian.userdetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class HelpMianUserDetailAdapter :
        BaseQuickAdapter<HelpMianUserDetailBean.ResultBean, BaseViewHolder>(R.layout.item_vote_user_detail) {
    override fun convert(helper: BaseViewHolder, item: HelpMianUserDetailBean.ResultBean) {
        var ivAvatar = helper.getView<RoundedImageView>(R.id.iv_avatar)
        ImageLoader.loadHead(mContext, ivAvatar, item.wx_pic)

        helper.setText(R.id.tv_name, item.nickname)

        // String concatenation turns a null create_time into the text "null" after the label.
        helper.setText(R.id.tv_time, "参与时间：" + item.create_time)
    }
}
