/*
 * Binds one prize row: it loads the thumbnail and fills in the name, remaining stock and value.
 * Stock and price strings are joined as received, so "5" and "20" show as 剩5份 and 价值¥20.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.create.selectgoods

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class SelectPrizeAdapter : BaseQuickAdapter<SelectPrizeBean.ResultBean, BaseViewHolder>(R.layout.item_select_goods) {
    override fun convert(helper: BaseViewHolder, item: SelectPrizeBean.ResultBean) {

        val shopImage: ImageView = helper.getView(R.id.shop_image)
        ImageLoader.loadImage(mContext, shopImage, item.thumb)
        helper.setText(R.id.shop_name, item.name)
        helper.setText(R.id.shop_number,"剩"+item.stock+"份")
        helper.setText(R.id.shop_price,"价值¥"+item.price)
    }

}
