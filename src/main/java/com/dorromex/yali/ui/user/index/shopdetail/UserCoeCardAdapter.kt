/*
 * Binds a CoalitionBean to a row. The row shows the image, price, name, start and end times joined
 * by a separator, and a buy-state label, and iv_detail taps go to the child click listener.
 */
package com.dorromex.yali.ui.user.index.shopdetail

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class UserCoeCardAdapter : BaseQuickAdapter<CoalitionBean, BaseViewHolder>(R.layout.user_item_shop_detail_coe) {
    override fun convert(helper: BaseViewHolder, item: CoalitionBean) {
        val iv = helper.getView<ImageView>(R.id.iv)
        ImageLoader.loadImage(mContext,iv,item.img)
        helper.setText(R.id.tv_cost,item.price)
        helper.setText(R.id.tv_name,item.name)
        helper.setText(R.id.tv_times,item.start_time+"至"+item.end_time)
        helper.addOnClickListener(R.id.iv_detail)
        // is_buy is compared as an Int here, and any other value leaves tv_bug as the recycled row
        // had it.
        when(item.is_buy){
            0-> {helper.setText(R.id.tv_bug,"立即购买")}
            1-> {helper.setText(R.id.tv_bug,"已购买")}
            else ->{ }
        }
    }
}
