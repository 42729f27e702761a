/*
 * Binds each system-message row: the title, content and time texts, plus an unread marker that
 * shows only while is_read is "0".
 */
package com.dorromex.yali.ui.user.index.message.sysmes

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class UserSysMesAdapter : BaseQuickAdapter<UserSysMesBean.ResultBean, BaseViewHolder>(R.layout.user_item_message) {
    override fun convert(helper: BaseViewHolder, item: UserSysMesBean.ResultBean)  {
        helper.setText(R.id.tv_title,item.title)
        helper.setText(R.id.tv_content,item.content)
        helper.setText(R.id.tv_time,item.create_time)
        if(item.is_read == "0"){
            helper.getView<View>(R.id.view).visibility = View.VISIBLE
        }else{
            // Any other value, including null, hides the marker.
            helper.getView<View>(R.id.view).visibility = View.GONE
        }
    }
}
