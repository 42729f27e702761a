/*
 * Binds each child to a row: the avatar through ImageLoader, the name, the birthday in tv_age, and
 * a gender label chosen from its code. Registering ll_del routes its taps to the activity's
 * item-child click listener.
 */
package com.dorromex.yali.ui.user.mine.child

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class UserChildAdapter : BaseQuickAdapter<UserChildBean.ResultBean, BaseViewHolder>(R.layout.user_item_child) {
    override fun convert(helper: BaseViewHolder, item: UserChildBean.ResultBean) {

        ImageLoader.loadHead(mContext,helper.getView<RoundedImageView>(R.id.iv_head),item.head_pic)

        helper.setText(R.id.tv_name,item.child_name)
        helper.setText(R.id.tv_age,item.birthday)
        // Only "0", "1" and "2" set a label. Any other value clears tv_gender, so a
        // recycled row shows no earlier text.
        when(item.gender){
            "0"->helper.setText(R.id.tv_gender,"保密")
            "1"->helper.setText(R.id.tv_gender,"男")
            "2"->helper.setText(R.id.tv_gender,"女")
            else->helper.setText(R.id.tv_gender,"")
        }

        // Without this registration, taps on ll_del would not reach setOnItemChildClickListener.
        helper.addOnClickListener(R.id.ll_del)


    }

}
