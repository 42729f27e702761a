/*
 * Binds VotePrizeItemBean rows to item_vote_prize views. Each row is styled by its rank id and
 * gets its index, a rank label and its name filled in.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.create

import android.support.v4.content.ContextCompat
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class VotePrizeItemAdapter : BaseQuickAdapter<VotePrizeItemBean, BaseViewHolder>(R.layout.item_vote_prize) {

    override fun convert(helper: BaseViewHolder, item: VotePrizeItemBean) {

        // Ids 1, 2 and 3 get their own backgrounds, and every other id, including the default 0,
        // falls back to bg_other. Every branch sets a background, so a reused row never keeps its
        // old one.
        when (item.id) {
            1 -> {
                helper.getView<LinearLayout>(R.id.ll_content).background = ContextCompat.getDrawable(mContext, R.drawable.bg_one)
            }
            2 -> {
                helper.getView<LinearLayout>(R.id.ll_content).background = ContextCompat.getDrawable(mContext, R.drawable.bg_two)
            }
            3 -> {
                helper.getView<LinearLayout>(R.id.ll_content).background = ContextCompat.getDrawable(mContext, R.drawable.bg_three)
            }
            else -> {
                helper.getView<LinearLayout>(R.id.ll_content).background = ContextCompat.getDrawable(mContext, R.drawable.bg_other)
            }
        }

        // tv_index shows the bare id, while tv_index_str wraps it, so id 2 gives 第2名.
        helper.setText(R.id.tv_index, item.id.toString())
        helper.setText(R.id.tv_index_str, "第" + item.id.toString() + "名")
        // An empty name clears tv_name, so a reused row view does not keep the text it already
        // holds.
        if (item.name.length > 0) {
            helper.setText(R.id.tv_name, item.name)
        } else {
            helper.setText(R.id.tv_name, "")
        }
    }

}
