/*
 * Binds each HelpAssistorBean to one row: the wx_pic image goes into imv_cover and nickname into
 * tv_name. Every row shows the same fixed money text.
 */
package com.dorromex.yali.ui.user.index.activity.help.detail.assistor

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class HelpAssistorAdapter: BaseQuickAdapter<HelpAssistorBean,BaseViewHolder>(R.layout.user_item_index_help_assistor){

    lateinit var callback: AdapterCallBack

    override fun convert(helper: BaseViewHolder, item: HelpAssistorBean) {
        ImageLoader.loadHead(mContext, helper.getView<ImageView>(R.id.imv_cover), item.wx_pic)
        helper.setText(R.id.tv_name, item.nickname)
        // This text is constant for every item, and bargain_money is not read.
        helper.setText(R.id.tv_money, "助力值+1")
    }


    interface  AdapterCallBack{
        fun onCallback()
    }
}
