/*
 * Binds each participant row of the bargain detail list: avatar, user name, an order-state label
 * and the amount already cut.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class BargainDetailAdapter :
    BaseQuickAdapter<BargainDetailBean.ResultBean, BaseViewHolder>(R.layout.item_bargain_detail) {
    override fun convert(helper: BaseViewHolder, item: BargainDetailBean.ResultBean) {
        helper.run {
            ImageLoader.loadHead(mContext, getView<RoundedImageView>(R.id.iv_avatar), item.head_pic)
            setText(R.id.tv_name, item.username)
            // is_addorder 0 shows in progress and 1 shows completed; other values skip setText, so
            // the view keeps its existing text.
            when (item.is_addorder) {
                "0" -> {
                    setText(R.id.tv_order, "进行中")
                }
                "1" -> {
                    setText(R.id.tv_order, "已完成")

                }
            }

            setText(R.id.tv_price, "已砍" + item.sum + "元")
        }
    }
}
