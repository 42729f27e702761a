/*
 * Renders ToupiaoRankBean entries in the same item layout that VoteAssistorAdapter uses. It shows
 * head_pic and username, plus a vote-count label built by appending count to a fixed prefix; for
 * example, a count of 12 yields that prefix followed by 12.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail.assistor

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.user.index.activity.vote.detail.ToupiaoRankBean
import com.dorromex.yali.util.ImageLoader

class VoteRankAdapter : BaseQuickAdapter<ToupiaoRankBean, BaseViewHolder>(R.layout.user_item_index_help_assistor) {

    interface AdapterCallBack {
        fun onCallback()
    }

    lateinit var callback: AdapterCallBack

    override fun convert(helper: BaseViewHolder, item: ToupiaoRankBean) {
        ImageLoader.loadHead(mContext, helper.getView(R.id.iv_head_pic), item.head_pic)
        helper.setText(R.id.tv_username, item.username)
        helper.setText(R.id.tv_content ,"票数：" + item.count)
    }

}
