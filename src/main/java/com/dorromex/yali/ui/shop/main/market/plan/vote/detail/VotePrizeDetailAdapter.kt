/*
 * Binds each prize to a row that shows its level as a number and as a 第N名 label, shows its item
 * name, and sets a badge background chosen by level.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.detail

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class VotePrizeDetailAdapter :
    BaseQuickAdapter<VoteDetailBean.PrizeBean, BaseViewHolder>(R.layout.item_vote_prize_detail) {

    override fun convert(helper: BaseViewHolder, item: VoteDetailBean.PrizeBean) {
        helper.setText(R.id.tv_index,item.level.toString())
        helper.setText(R.id.tv_index_str,"第"+item.level+"名")
        helper.setText(R.id.tv_item_name,item.item_name)

        val iv_index_bg = helper.getView<LinearLayout>(R.id.ll_index_bg)

        // Levels 1, 2 and 3 each get their own background, and every other value, 0 included,
        // falls to bg_other. Rows are recycled, so every branch sets a background to avoid a stale
        // one.
        when(item.level){
            1->  iv_index_bg.setBackgroundResource(R.drawable.bg_one)
            2->  iv_index_bg.setBackgroundResource(R.drawable.bg_two)
            3->  iv_index_bg.setBackgroundResource(R.drawable.bg_three)
            else ->  iv_index_bg.setBackgroundResource(R.drawable.bg_other)
        }

    }
}
