/*
 * Binds each UserDetailBean.ResultBean to one row of the user_item_my_detail layout, filling in
 * the avatar, nickname, award and date. The fragment supplies the rows through setNewData.
 */
package com.dorromex.yali.ui.user.mine.mypromote.detail

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class UserDetailAdapter: BaseQuickAdapter<UserDetailBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_detail) {
    override fun convert(helper: BaseViewHolder, item: UserDetailBean.ResultBean) {
        val userIcon = helper.getView<ImageView>(R.id.iv_avatar)
        ImageLoader.loadImage(mContext,userIcon,item.head_pic)
        helper.setText(R.id.tv_nickname,item.username)
        // The award string is shown as stored with ¥ in front, so "12.5" becomes "¥12.5".
        helper.setText(R.id.tv_award,"¥"+item.award)
        helper.setText(R.id.tv_date,item.payment_time)
    }
}
