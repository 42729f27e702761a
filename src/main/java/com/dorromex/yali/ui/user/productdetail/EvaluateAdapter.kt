/*
 * Binds one product review per list row: a nine-grid of its images, the author's avatar and masked
 * name, the time, a numeric score with up to five star icons, and the text. BaseQuickAdapter calls
 * convert for each EvaluateBean as its row is shown. Every view is set on each call, so a reused
 * row keeps no values from an earlier review.
 */
package com.dorromex.yali.ui.user.productdetail

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.NineGridView
import com.lzy.ninegrid.preview.NineGridViewClickAdapter

class EvaluateAdapter : BaseQuickAdapter<EvaluateBean, BaseViewHolder>(R.layout.user_item_evaluate) {

    override fun convert(helper: BaseViewHolder, item: EvaluateBean) {
        val nineGridView = helper.getView<NineGridView>(R.id.nineGridView)
        val imageInfo = ArrayList<ImageInfo>()
        // Each URL serves as both thumbnail and full-size image; an empty list gives the grid an
        // empty adapter.
        for (image in item.image) {
            val info = ImageInfo()
            info.thumbnailUrl = image
            info.bigImageUrl = info.thumbnailUrl
            imageInfo.add(info)
        }
        nineGridView.adapter = NineGridViewClickAdapter(mContext, imageInfo)
        ImageLoader.loadHead(mContext, helper.getView<ImageView>(R.id.iv_user_head), item.head_pic)
        if (item.username != null && !item.username!!.isEmpty()) {
            // Keeps the first and last character around two asterisks: "abcd" becomes "a**d", and
            // a one-character name "a" becomes "a**a".
            var username = item.username!!.substring(0, 1) + "**" + item.username!!.substring(item.username!!.length - 1, item.username!!.length)
            helper.setText(R.id.tv_user_name, username)
        } else {
            // A null or empty name clears the label rather than leaving a recycled row's text.
            helper.setText(R.id.tv_user_name, "")
        }
        helper.setText(R.id.tv_time, item.create_time)
        val score = item.star_amount
        // The score is floored for the star count while tv_score shows the exact value, so 3.7
        // shows "3.7" with three stars.
        var amount = Math.floor(item.star_amount).toInt()
        helper.setText(R.id.tv_score, item.star_amount.toString())
        // Star n and every star below it are shown, and the rest are hidden.
        when (amount) {
            1 -> {
                helper.setVisible(R.id.iv_score1, true)
                helper.setVisible(R.id.iv_score2, false)
                helper.setVisible(R.id.iv_score3, false)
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
            3 -> {
                helper.setVisible(R.id.iv_score1, true)
                helper.setVisible(R.id.iv_score2, true)
                helper.setVisible(R.id.iv_score3, true)
                helper.setVisible(R.id.iv_score4, false)
                helper.setVisible(R.id.iv_score5, false)
            }
            4 -> {
                helper.setVisible(R.id.iv_score1, true)
                helper.setVisible(R.id.iv_score2, true)
                helper.setVisible(R.id.iv_score3, true)
                helper.setVisible(R.id.iv_score4, true)
                helper.setVisible(R.id.iv_score5, false)
            }
            5 -> {
                helper.setVisible(R.id.iv_score1, true)
                helper.setVisible(R.id.iv_score2, true)
                helper.setVisible(R.id.iv_score3, true)
                helper.setVisible(R.id.iv_score4, true)
                helper.setVisible(R.id.iv_score5, true)
            }
            else -> {
                helper.setVisible(R.id.iv_score1, true)
                helper.setVisible(R.id.iv_score2, false)
                helper.setVisible(R.id.iv_score3, false)
                helper.setVisible(R.id.iv_score4, false)
                helper.setVisible(R.id.iv_score5, false)
            }
        }
        helper.setText(R.id.tv_context, item.content)

    }
}
