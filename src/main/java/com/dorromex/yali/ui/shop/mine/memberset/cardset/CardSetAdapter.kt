/*
 * Binds each card to an item row showing its image, name and description. It also registers the
 * delete icon, so taps on that icon reach the activity's child click listener.
 */
package com.dorromex.yali.ui.shop.mine.memberset.cardset

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge.TimeRechargeBean
import com.dorromex.yali.util.ImageLoader

class CardSetAdapter : BaseQuickAdapter<TimeRechargeBean.ResultBean, BaseViewHolder>(R.layout.item_card_set) {
    override fun convert(helper: BaseViewHolder, item: TimeRechargeBean.ResultBean) {

        ImageLoader.loadImage(mContext,helper.getView<ImageView>(R.id.iv_img),item.images)

        //标题
        helper.setText(R.id.tv_title, item.name)
        //描述
        helper.setText(R.id.tv_detail, item.desc)
        helper.addOnClickListener(R.id.iv_delect)
    }
}
