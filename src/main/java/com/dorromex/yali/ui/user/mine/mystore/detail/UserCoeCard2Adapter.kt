/*
 * Binds each CoalitionBean to a row of the user_item_coe_detail layout, showing its image, name,
 * count and a start-to-end period, and exposing two child views as clickable.
 */
package com.dorromex.yali.ui.user.mine.mystore.detail

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.user.index.shopdetail.CoalitionBean
import com.dorromex.yali.util.ImageLoader

class UserCoeCard2Adapter :BaseQuickAdapter<CoalitionBean, BaseViewHolder>(R.layout.user_item_coe_detail){
    override fun convert(helper: BaseViewHolder, item: CoalitionBean) {
        val imageView: ImageView =helper.getView(R.id.iv_logo)
        ImageLoader.loadImage(mContext,imageView,item.img)
        helper.setText(R.id.tv_name,item.name)
        // The two times are joined by "至" ("to"), so a start of 2020-01-01 and an end of
        // 2020-02-01 display as "2020-01-01至2020-02-01".
        helper.setText(R.id.tv_time,"${item.start_time}至${item.end_time}")
        helper.setText(R.id.tv_num,item.num)
        // Taps on these views go to the adapter's item-child-click listener, which the owning
        // screen must set to react to them.
        helper.addOnClickListener(R.id.iv_detail)
        helper.addOnClickListener(R.id.tv_bug)
    }
}
