package com.dorromex.yali.ui.shop.main.market.plan.bargain.detail.bargaindetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Binds each assistor row into the item layout, showing avatar from wx_pic, nickname and creation
 * time, with no click handling of its own.
 */
class BargainUserDetailAdapter() : BaseQuickAdapter<BargainUserDetailBean.ResultBean, BaseViewHolder>(R.layout.item_vote_user_detail) {

    override fun convert(helper: BaseViewHolder, item: BargainUserDetailBean.ResultBean) {
        ImageLoader.loadHead(mContext, helper.getView<RoundedImageView>(R.id.iv_image), item.wx_pic)
        helper.setText(R.id.tv_name, item.nickname)

        // The time is shown with a fixed prefix and the raw create_time string appended as is.
        helper.setText(R.id.tv_time, "参与投票时间：" + item.create_time)
    }
}
