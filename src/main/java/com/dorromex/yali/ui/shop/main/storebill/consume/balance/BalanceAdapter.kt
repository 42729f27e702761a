/*
 * Binds each consumption record to an item_balance_consume row. The avatar comes from head_pic,
 * memo fills the name field, and username fills the state field. The row also shows the creation
 * time and the amount with a leading minus sign.
 */
package com.dorromex.yali.ui.shop.main.storebill.consume.balance

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class BalanceAdapter : BaseQuickAdapter<BalanceBean.ResultBean, BaseViewHolder>(R.layout.item_balance_consume) {
    override fun convert(helper: BaseViewHolder?, item: BalanceBean.ResultBean?) {
        ImageLoader.loadHead(mContext, helper!!.getView<RoundedImageView>(R.id.riv_head), item?.head_pic)
        helper?.setText(R.id.tv_name, item?.memo)
        helper?.setText(R.id.tv_state, item?.username)
        helper?.setText(R.id.tv_time, item?.create_time)
        // The amount is shown as a deduction by prefixing "-", so an amount of 12.50 is displayed
        // as -12.50.
        helper?.setText(R.id.tv_price, "-" + item?.amount)
    }
}
