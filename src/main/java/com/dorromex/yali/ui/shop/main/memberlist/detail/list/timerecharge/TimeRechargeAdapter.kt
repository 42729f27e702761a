/*
 * Fills each item_time_recharge row from a ResultBean. It loads images into the cover view through
 * ImageLoader and shows name and desc. The row's id, num, price and type are not shown here.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class TimeRechargeAdapter : BaseQuickAdapter<TimeRechargeBean.ResultBean, BaseViewHolder>(R.layout.item_time_recharge) {
    override fun convert(helper: BaseViewHolder, item: TimeRechargeBean.ResultBean) {
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.iamge_cover), item.images)
        helper.setText(R.id.tv_member_name, item.name)
        helper.setText(R.id.tv_member_des, item.desc)

    }
}
