/*
 * Binds one member row: loads the head image from logo and fills in the name and store name. It
 * also shows card_num after the "卡包:" label.
 */
package com.dorromex.yali.ui.user.mine.mymember

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class UserMyMemberAdapter : BaseQuickAdapter<UserMyMemberBean.ResultBean,BaseViewHolder>(R.layout.user_item_my_member){
    override fun convert(helper: BaseViewHolder, item: UserMyMemberBean.ResultBean) {
        var image = helper.getView<RoundedImageView>(R.id.image)
        ImageLoader.loadHead(mContext,image,item.logo)
        helper.setText(R.id.tv_name,item.name)
        helper.setText(R.id.tv_sub_name,item.store_name)
        helper.setText(R.id.tv_order,"卡包:"+item.card_num)
    }
}
