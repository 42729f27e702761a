/*
 * Binds each time card to a list row: its image, its name, and two count labels. Only cards whose
 * type is "3" show the real remaining count (surplus) and total count (num). Every other type gets
 * fixed unlimited text.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class TimeCardAdapter : BaseQuickAdapter<TimeCardBean.ResultBean, BaseViewHolder>(R.layout.item_time_consum_2) {


    override fun convert(helper: BaseViewHolder, item: TimeCardBean.ResultBean) {
        var iv = helper.getView<ImageView>(R.id.iv)
        ImageLoader.loadImage(mContext,iv,item.images)
        helper.setText(R.id.tv_name,item.name)
        // Type is compared as a string, so a null or any other value falls through to the
        // unlimited branch.
        if (item.type == "3"){
            helper.setText(R.id.tv_times,"可用次数:"+item.surplus)
            helper.setText(R.id.tv_used_count,item.num.toString()+"次")
        }else{
            helper.setText(R.id.tv_times,"可用次数:"+"无限")
            helper.setText(R.id.tv_used_count,"无限次")
        }

    }

}
