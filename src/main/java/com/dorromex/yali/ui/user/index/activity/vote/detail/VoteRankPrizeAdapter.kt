/*
 * Binds each prize of a vote to a list row by loading its thumbnail through ImageLoader and
 * showing its name and price, with the price prefixed by a yuan sign, so a price of 25 reads ¥25.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class VoteRankPrizeAdapter : BaseQuickAdapter<VoteDetailBean.PrizeBean, BaseViewHolder>(R.layout.user_item_index_vote_prize) {
    /**
     * Must be assigned before it is first read, or the lateinit access throws.
     */
    lateinit var callback: AdapterCallBack

    override fun convert(helper: BaseViewHolder, item: VoteDetailBean.PrizeBean) {
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.tv_item_zhan_head), item.thumb)
        helper.setText(R.id.tv_item_name, item.item_name)
                .setText(R.id.tv_item_price, "¥" + item.price)

    }

    interface AdapterCallBack {
        fun onCallback()
    }
}
