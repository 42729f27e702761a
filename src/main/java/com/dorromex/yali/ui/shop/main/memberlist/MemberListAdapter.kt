/*
 * Fills each item_member row: the head picture goes into the rounded image through
 * ImageLoader.loadHead, and the real name and mobile go into their text views.
 */
package com.dorromex.yali.ui.shop.main.memberlist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.main.memberrecharge.MemberBean
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class MemberListAdapter : BaseQuickAdapter<MemberBean.ResultBean, BaseViewHolder>(R.layout.item_member) {

    override fun convert(helper: BaseViewHolder, item: MemberBean.ResultBean) {
        ImageLoader.loadHead(mContext, helper.getView<RoundedImageView>(R.id.iv_head), item.head_pic)
        helper.setText(R.id.tv_name, item.realname)
        helper.setText(R.id.tv_phone, item.mobile)
    }
}
