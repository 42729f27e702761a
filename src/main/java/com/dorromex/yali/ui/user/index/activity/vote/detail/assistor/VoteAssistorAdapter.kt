/*
 * Binds each HelpAssistorBean to a row of the shared assistor item layout on a vote page. It loads
 * wx_pic as the head image and shows nickname, and it fills tv_content with a fixed vote-plus-one
 * label rather than any field of the item.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail.assistor

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorBean
import com.dorromex.yali.util.ImageLoader

class VoteAssistorAdapter : BaseQuickAdapter<HelpAssistorBean, BaseViewHolder>(R.layout.user_item_index_help_assistor) {

    interface AdapterCallBack {
        fun onCallback()
    }

    lateinit var callback: AdapterCallBack

    override fun convert(helper: BaseViewHolder, item: HelpAssistorBean) {
        ImageLoader.loadHead(mContext, helper.getView(R.id.iv_head_pic), item.wx_pic)
        helper.setText(R.id.tv_username, item.nickname)
        helper.setText(R.id.tv_content ,"投票+1")
    }

}
