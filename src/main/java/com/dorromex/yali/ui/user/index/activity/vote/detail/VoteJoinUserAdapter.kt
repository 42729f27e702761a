/*
 * Binds each joined-user entry to a list row: the background image and avatar are loaded through
 * ImageLoader, and the entry's count, id and username fill three text views.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class VoteJoinUserAdapter : BaseQuickAdapter<JoinUserBean.ResultBean, BaseViewHolder>(R.layout.user_item_index_join_user) {
    /**
     * Must be assigned before it is first read, or the lateinit access throws.
     */
    lateinit var callback: AdapterCallBack

    override fun convert(helper: BaseViewHolder, item: JoinUserBean.ResultBean) {
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.iv_bg), item.img)
        ImageLoader.loadHead(mContext, helper.getView<ImageView>(R.id.iv_head), item.head_pic)
        // setText returns the holder, so the three texts are set in one chain.
        helper.setText(R.id.tv_item_join_number, item.count)
                .setText(R.id.tv_item_join_num, item.id)
                .setText(R.id.tv_item_join_name, item.username)

    }
    interface AdapterCallBack {
        fun onCallback()
    }
}
