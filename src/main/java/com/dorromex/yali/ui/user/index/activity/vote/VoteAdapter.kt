/*
 * Binds each vote entry to a row layout: thumb image through ImageLoader, then name and info text.
 */
package com.dorromex.yali.ui.user.index.activity.vote

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class VoteAdapter : BaseQuickAdapter<VoteBean.ResultBean, BaseViewHolder>(R.layout.user_item_index_bargain_2) {
    interface AdapterCallBack {
        fun onCallback()
    }

    /**
     * lateinit: reading callback before it is assigned throws; VoteActivity assigns it right after
     * creating the adapter.
     */
    lateinit var callback: AdapterCallBack
    override fun convert(helper: BaseViewHolder, item: VoteBean.ResultBean) {
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.image_icon), item.thumb)
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_info,item.info)


    }
}
