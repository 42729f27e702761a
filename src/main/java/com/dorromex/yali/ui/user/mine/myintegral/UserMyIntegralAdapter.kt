/*
 * Binds each bean to a user_item_my_integral row. ImageLoader.loadHead puts logo into the rounded
 * image, and the two labels get the store name and the score with a fixed suffix appended as text.
 */
package com.dorromex.yali.ui.user.mine.myintegral

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class UserMyIntegralAdapter : BaseQuickAdapter<UserMyIntegralBean, BaseViewHolder>(R.layout.user_item_my_integral){

    override fun convert(helper: BaseViewHolder, item: UserMyIntegralBean) {

        ImageLoader.loadHead(mContext,helper.getView<RoundedImageView>(R.id.image),item.logo)
        helper.setText(R.id.tv_name,item.store_name)
        helper.setText(R.id.tv_integral,item.score + "积分")
    }
}
