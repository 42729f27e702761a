/*
 * Binds each invited-member row: loads the avatar through ImageLoader, then sets the name,
 * creation date and remain as text.
 */
package com.dorromex.yali.ui.user.mine.mypromote.team

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class UserTeamAdapter : BaseQuickAdapter<UserTeamBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_team) {
    override fun convert(helper: BaseViewHolder, item: UserTeamBean.ResultBean) {
        val image = helper.getView<ImageView>(R.id.image)
        ImageLoader.loadImage(mContext, image, item.head_pic)
        helper.setText(R.id.tv_name, item.username)
        helper.setText(R.id.tv_create_date, item.create_date)
        helper.setText(R.id.tv_remain, item.remain)
        // Only "0" and "1" set a label; any other value, including null, leaves whatever text the
        // recycled view already had.
        when(item.is_buy){
            "0"->helper.setText(R.id.tv_is_buy, "否")
            "1"->helper.setText(R.id.tv_is_buy, "是")
        }


    }
}
