/*
 * Binds each recharge log entry to one item_balance_2 row: avatar, memo, user name, time and the
 * amount with a plus sign.
 */
package com.dorromex.yali.ui.shop.main.storebill.recharge.balance

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class BalanceAdapter : BaseQuickAdapter<BalanceBean.ResultBean, BaseViewHolder>(R.layout.item_balance_2) {
    /**
     * The `!!` makes a null holder throw before any field is bound, so the safe calls that follow
     * never see null.
     */
    override fun convert(helper: BaseViewHolder?, item: BalanceBean.ResultBean?) {
        ImageLoader.loadHead(mContext,helper!!.getView<RoundedImageView>(R.id.siv), item?.head_pic)
        helper?.setText(R.id.tv_memo,item?.memo)
        helper?.setText(R.id.tv_username,item?.username)
        helper?.setText(R.id.tv_time,item?.create_time)
        helper?.setText(R.id.tv_amount,"+"+item?.amount)

    }
}
