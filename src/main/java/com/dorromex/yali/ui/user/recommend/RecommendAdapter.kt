/*
 * Binds recommended items to grid cells. When the item gives its dimensions, each image is sized
 * to the cell width with the same aspect ratio, and then the thumbnail, name and sales count are
 * shown.
 */
package com.dorromex.yali.ui.user.recommend

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class RecommendAdapter : BaseQuickAdapter<RecommendBean.ResultBean, BaseViewHolder>(R.layout.user_item_recommend) {
    /**
     * Pixel width of one cell, set by the fragment before the adapter is attached.
     */
    var itemWidth = 0
    override fun convert(helper: BaseViewHolder, item: RecommendBean.ResultBean) {
        val imageItem = helper.getView<ImageView>(R.id.image_item)
        // When either dimension is zero, sizing is skipped, which avoids dividing by zero and
        // keeps the layout's own size.
        if (item.width != 0 && item.height != 0) {
            // Example: itemWidth 500, width 1000 and height 800 give a ratio of 0.5 and an image
            // height of 400.
            val ratio = itemWidth * 1.0 / item.width.toDouble()
            val imageHeight = (item.height.toDouble() * ratio).toDouble()
            val layoutParams = imageItem.layoutParams
            layoutParams.width = itemWidth
            layoutParams.height = imageHeight.toInt()
            imageItem.layoutParams = layoutParams
        }
        ImageLoader.loadImage(mContext, imageItem, item.thumb)
        helper.setText(R.id.text_title, item.name)
        helper.setText(R.id.tv_sale, item.buynum)
    }
}
