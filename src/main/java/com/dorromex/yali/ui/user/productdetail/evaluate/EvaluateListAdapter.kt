/*
 * Binds one review row, filling its image grid, avatar, masked username, time, star icons, numeric
 * score and text. BaseQuickAdapter inflates R.layout.user_item_evaluate and calls convert for each
 * visible item. Every view in the row is set on each call, because rows are recycled and would
 * otherwise show stale data.
 */
package com.dorromex.yali.ui.user.productdetail.evaluate

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.NineGridView
import com.lzy.ninegrid.preview.NineGridViewClickAdapter

class EvaluateListAdapter : BaseQuickAdapter<EvaluateListBean.ResultBean, BaseViewHolder>(R.layout.user_item_evaluate) {

    override fun convert(helper: BaseViewHolder, item: EvaluateListBean.ResultBean) {
        val nineGrid = helper.getView<NineGridView>(R.id.nine_grid)


        // Each image URL serves as both the thumbnail and the full-size preview.
        val imageInfos = ArrayList<ImageInfo>()
        // A null image leaves the grid empty.
        item.image?.forEach {
            var info = ImageInfo()
            info.thumbnailUrl = it
            info.bigImageUrl = info.thumbnailUrl
            imageInfos.add(info)
        }
        // A new click adapter is set on every bind, so a recycled row does not keep the previous
        // review's images.
        nineGrid.setAdapter(NineGridViewClickAdapter(mContext, imageInfos))


        ImageLoader.loadHead(mContext, helper.getView<ImageView>(R.id.image_head), item.head_pic)
        var name = item.username

        // Keeps the first and last characters with "**" between them, so "Alice" becomes "A**e"
        // and a one-character name "A" becomes "A**A". A null or empty name clears the text.
        if (name == null || name.isEmpty()) {
            helper.setText(R.id.tv_name, "")
        } else {
            helper.setText(R.id.tv_name, "${name.substring(0, 1)}**${name.substring(name.length - 1, name.length)}")
        }

        helper.setText(R.id.tv_time, item.create_time)

        item.star_amount
        // Rounds down to whole stars: 4.7 gives 4 icons, while tv_score1 still shows "4.7".
        val n = Math.floor(item.star_amount).toInt()

        helper.setText(R.id.tv_score1, item.star_amount.toString())

        // Each branch sets all five icons, because a recycled row may still show the previous
        // item's stars.
        when (n) {
            5 -> {
                helper.setVisible(R.id.iv_score1, true)
                helper.setVisible(R.id.iv_score2, true)
                helper.setVisible(R.id.iv_score3, true)
                helper.setVisible(R.id.iv_score4, true)
                helper.setVisible(R.id.iv_score5, true)
            }

            4 -> {
                helper.setVisible(R.id.iv_score1, true)
                helper.setVisible(R.id.iv_score2, true)
                helper.setVisible(R.id.iv_score3, true)
                helper.setVisible(R.id.iv_score4, true)
                helper.setVisible(R.id.iv_score5, false)
            }
            3 -> {
                helper.setVisible(R.id.iv_score1, true)
                helper.setVisible(R.id.iv_score2, true)
                helper.setVisible(R.id.iv_score3, true)
                helper.setVisible(R.id.iv_score4, false)
                helper.setVisible(R.id.iv_score5, false)
            }

            2 -> {
                helper.setVisible(R.id.iv_score1, true)
                helper.setVisible(R.id.iv_score2, true)
                helper.setVisible(R.id.iv_score3, false)
                helper.setVisible(R.id.iv_score4, false)
                helper.setVisible(R.id.iv_score5, false)
            }
            1 -> {
                helper.setVisible(R.id.iv_score1, true)
                helper.setVisible(R.id.iv_score2, false)
                helper.setVisible(R.id.iv_score3, false)
                helper.setVisible(R.id.iv_score4, false)
                helper.setVisible(R.id.iv_score5, false)
            }
            else -> {
                // Values below 1 or of 6 and up land here, for example 0.5 floored to 0, and show
                // a single star.
                helper.setVisible(R.id.iv_score1, true)
                helper.setVisible(R.id.iv_score2, false)
                helper.setVisible(R.id.iv_score3, false)
                helper.setVisible(R.id.iv_score4, false)
                helper.setVisible(R.id.iv_score5, false)
            }
        }
        helper.setText(R.id.tv_content, item.content)
    }
}
