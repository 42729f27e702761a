/*
 * Fills rows of the join-assistor item layout from HelpAssistorBean data. wx_pic goes through
 * ImageLoader.loadHead into the head view, nickname into tv_username, and create_time into
 * tv_content, so each row shows a voter and the stored time text.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail.assistor

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorBean
import com.dorromex.yali.util.ImageLoader

class VoteJoinAssistorAdapter : BaseQuickAdapter<HelpAssistorBean, BaseViewHolder>(R.layout.user_item_index_join_help_assistor) {

    interface AdapterCallBack {
        fun onCallback()
    }

    lateinit var callback: AdapterCallBack

    override fun convert(helper: BaseViewHolder, item: HelpAssistorBean) {
        ImageLoader.loadHead(mContext, helper.getView(R.id.iv_head_pic), item.wx_pic)
        helper.setText(R.id.tv_username, item.nickname)
        helper.setText(R.id.tv_content ,item.create_time)
    }

}
