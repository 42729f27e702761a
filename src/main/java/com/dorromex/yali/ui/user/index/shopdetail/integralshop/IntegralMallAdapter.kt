/*
 * Binds each points-mall goods item to a grid cell: its thumbnail is loaded through ImageLoader,
 * and the cell shows its name, its market_points after a 积分 label and its stock after a 库存 label.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class IntegralMallAdapter : BaseQuickAdapter<IntegralMallBean.ListBean, BaseViewHolder>(R.layout.user_item_integral_mall) {
    override fun convert(helper: BaseViewHolder, item: IntegralMallBean.ListBean) {
        val iv: ImageView = helper.getView(R.id.tv_thumb)
        ImageLoader.loadImage(mContext, iv, item.thumb)
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_goodscore, "积分:" + item.market_points)
                .setText(R.id.tv_inventory, "库存:" + item.stock)
    }
}
