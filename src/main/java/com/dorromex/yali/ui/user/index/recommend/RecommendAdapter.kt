/*
 * Binds each recommended product to a grid cell, showing image, name, summary, sales count and a
 * price split into whole and fractional parts.
 */
package com.dorromex.yali.ui.user.index.recommend

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class RecommendAdapter : BaseQuickAdapter<RecommendBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_recommend) {

    override fun convert(helper: BaseViewHolder, item: RecommendBean.ResultBean) {
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.image_product), item.thumb)
        helper.setText(R.id.tv_title, item.name)
        helper.setText(R.id.tv_desc, item.summary)
        var left = "0"
        var right = "00"
        if (!TextUtils.isEmpty(item.price)) {
            // The price is split at the dot, e.g. "12.5" shows 12 and .5, "30" shows 30 and .00,
            // and an empty price shows 0 and .00.
            val strings = item.price!!.split(".")
            if (strings.size == 2) {
                left = strings[0]
                right = strings[1]
            } else if (strings.size == 1) {
                left = strings[0]
            }
        }
        helper.setText(R.id.tv_price, left)
        helper.setText(R.id.tv_price2, ".$right")
        helper.setText(R.id.tv_sale, "已售${item.buynum}")
    }
}
