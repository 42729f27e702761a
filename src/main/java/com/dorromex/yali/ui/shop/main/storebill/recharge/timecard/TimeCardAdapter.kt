/*
 * Binds each time card record to a row: avatar, name, description and creation time, plus a use
 * count that appears only for type "3" records.
 */
package com.dorromex.yali.ui.shop.main.storebill.recharge.timecard

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class TimeCardAdapter : BaseQuickAdapter<TimeCardBean.ResultBean, BaseViewHolder>(R.layout.item_time_card) {
    override fun convert(helper: BaseViewHolder?, item: TimeCardBean.ResultBean?) {
            ImageLoader.loadHead(mContext, helper!!.getView<RoundedImageView>(R.id.iv_avatar), item?.head_pic)
            helper?.setText(R.id.tv_store_name, item?.username)
            helper?.setText(R.id.tv_order_id, item?.desc)
            helper?.setText(R.id.tv_create_time, item?.create_time)
            // Safe equals on a nullable type means a null item or type takes the else branch;
            // blanking tv_time there stops a recycled row from keeping an earlier count.
            if (item?.type.equals("3")) {
                helper?.setText(R.id.tv_time, item?.num + "次")
            } else {
                helper?.setText(R.id.tv_time, "")
            }

    }


}
