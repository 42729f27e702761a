/*
 * Fills each item_message row with the message's title, content and creation time. It shows the
 * R.id.view marker only when the message is flagged unread.
 */
package com.dorromex.yali.ui.shop.message.sysmes

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

/**
 * 系统消息
 */
class SysMesAdapter : BaseQuickAdapter<SysMesBean.ResultBean, BaseViewHolder>(R.layout.item_message) {
    override fun convert(helper: BaseViewHolder, item: SysMesBean.ResultBean) {
        helper.setText(R.id.tv_title1, item.title)
                .setText(R.id.tv_message, item.content)
                .setText(R.id.tv_time, item.create_time)
        // Only the exact string "0" shows the marker; any other value, including null, hides it.
        if((item.is_read.equals("0"))){
            helper.getView<View>(R.id.view).visibility = View.VISIBLE
        }else{
            helper.getView<View>(R.id.view).visibility = View.GONE
        }
    }
}
