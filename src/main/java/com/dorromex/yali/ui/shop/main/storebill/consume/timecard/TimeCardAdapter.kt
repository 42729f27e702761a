/*
 * Binds each time-card use record to an item_time_card_consume row. It loads the avatar, fills in
 * the name, description and use time, and shows a remaining-count text only for records of type
 * "3".
 */
package com.dorromex.yali.ui.shop.main.storebill.consume.timecard

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class TimeCardAdapter :
        BaseQuickAdapter<TimeCardBean.ResultBean, BaseViewHolder>(R.layout.item_time_card_consume) {

    override fun convert(helper: BaseViewHolder?, item: TimeCardBean.ResultBean?) {
        val v: RoundedImageView? = helper?.getView(R.id.roundImageView) as RoundedImageView?
        ImageLoader.loadHead(mContext, v!!, item?.head_pic)
        helper?.setText(R.id.tv_name, item?.username)
        helper?.setText(R.id.tv_desc, item?.desc)
        helper?.setText(R.id.tv_time, item?.use_time)
        // A null item or type compares as not equal, so the remaining text is blanked. A type of
        // "3" with surplus "5" shows 5 between the fixed prefix and suffix.
        if (item?.type.equals("3")){
            helper?.setText(R.id.tv_card_remaining,"剩余"+item?.surplus+"次")

        }else {
            // Rows are recycled, so clearing keeps the previous record's count from lingering.
            helper?.setText(R.id.tv_card_remaining,"")
        }

    }

}
