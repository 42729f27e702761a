/*
 * Fills each usage row with the card image, name, usage time and usage count, and picks the count
 * texts from the entry's type.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard.timecardusedetail

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

/**
 * 次卡的Adapter
 */
class TimeCardUserAdapter : BaseQuickAdapter<TimeCardUserBean.ResultBean, BaseViewHolder>(R.layout.item_time_card_user) {


    override fun convert(helper: BaseViewHolder, item: TimeCardUserBean.ResultBean) {
        val imageLoad = helper.getView<ImageView>(R.id.iv_time_card)
        ImageLoader.loadImage(mContext, imageLoad, item.images)

        helper.setText(R.id.tv_time_card_name, item.name)
        // Only type "3" shows the real surplus and num; any other type, null included, shows the
        // unlimited texts.
        if (item.type.equals("3")){
            helper.setText(R.id.tv_card_day, "可用次数:${item.surplus}")
            helper.setText(R.id.tv_persident, "${item.num}次")
        }else{
            helper.setText(R.id.tv_card_day, "可用次数:无限")
            helper.setText(R.id.tv_persident, "无限次")
        }

        // use_time and use_num are shown exactly as the server sent them.
        helper.setText(R.id.tv_card_limite, item.use_time)
        helper.setText(R.id.tv_play_card, item.use_num)

    }


}
