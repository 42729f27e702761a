/*
 * Binds each list row to an item layout, loading the row's thumbnail and showing its name and info
 * text. It also holds a callback interface that the activity fills with a reload of the list.
 */
package com.dorromex.yali.ui.user.index.activity.help

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class HelpAdapter : BaseQuickAdapter<HelpBean.ResultBean, BaseViewHolder>(R.layout.user_item_index_bargain_2) {
    interface AdapterCallBack {
        fun onCallback()
    }

    lateinit var callback: AdapterCallBack
    /**
     * This runs for each row that is bound. info is non-null, so it goes to the text view
     * unchecked.
     */
    override fun convert(helper: BaseViewHolder, item: HelpBean.ResultBean) {
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.iv_goods_pic), item.thumb)
        helper.setText(R.id.tv_goods_name, item.name)
        helper.setText(R.id.tv_info, item.info)
    }
}
