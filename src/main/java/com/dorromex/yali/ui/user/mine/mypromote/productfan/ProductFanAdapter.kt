/*
 * Binds each product row into the recommend-item layout. It loads the thumbnail through
 * ImageLoader and shows the name, the summary, the price split into whole and decimal parts, and
 * item_rate after a fixed label.
 */
package com.dorromex.yali.ui.user.mine.mypromote.productfan

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class ProductFanAdapter : BaseQuickAdapter<ProductFanBean.ResultBean, BaseViewHolder>(R.layout.user_item_index_recommend) {
    override fun convert(helper: BaseViewHolder, item: ProductFanBean.ResultBean) {
        val iv_head : ImageView = helper.getView(R.id.iv_head)
        ImageLoader.loadImage(mContext,iv_head,item.thumb)
        helper.setText(R.id.tv_name,item.name)
        helper.setText(R.id.tv_specification,item.summary)

        // The price is split at ".". "12.5" shows "12" and ".5", "12" shows "12" and ".00", and an
        // empty price shows "0" and ".00". A price with two dots, such as "1.2.3", keeps both
        // defaults.
        var price = "0"
        var partDecimal = "00"
        if (!TextUtils.isEmpty(item.price)){
            val split = item.price.split(".")
            if (split.size == 2){
                price = split[0]
                partDecimal = split[1]
            } else if (split.size == 1){
                price = split[0]
            }
        }
        helper.setText(R.id.tv_money,price)
        helper.setText(R.id.tv_money_decimal,"."+partDecimal)
        helper.setText(R.id.tv_retail,"扣点" +item.item_rate)
    }
}
