/*
 * Binds each time-card row to its image and name, and sets its total and remaining counts
 * according to the card type.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class TimeConsumAdapter : BaseQuickAdapter<TimeConsumBean.ResultBean, BaseViewHolder>(R.layout.item_time_consum) {


    override fun convert(helper: BaseViewHolder, item: TimeConsumBean.ResultBean) {
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.image), item.images)
        helper.setText(R.id.tv_name, item.name)
        // Only type "3" shows num and surplus. Any other type, including null, shows both counts
        // as unlimited.
        if (item.type.equals("3")) {
            helper.setText(R.id.tv_times, "总次数：" + item.num)
            helper.setText(R.id.tv_shenyu, "剩余次数：" + item.surplus)
        } else {
            helper.setText(R.id.tv_times, "总次数：无限次")
            helper.setText(R.id.tv_shenyu, "剩余次数：无限次")
        }
    }
}
