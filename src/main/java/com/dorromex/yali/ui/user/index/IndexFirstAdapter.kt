/*
 * Binds a first-order discount store to a home-list row: thumbnail, name, distance, summary, price
 * and first-order discount. The numbers get fixed text around them, so juli "1.2" shows "1.2km",
 * price "30" shows "¥30" and discounts "5" shows "首单立减¥5".
 */
package com.dorromex.yali.ui.user.index

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class IndexFirstAdapter : BaseQuickAdapter<IndexBean.FirstBean, BaseViewHolder>(R.layout.user_item_index_first) {
    override fun convert(helper: BaseViewHolder, item: IndexBean.FirstBean) {
        if (true) {
            val imageView: ImageView = helper.getView(R.id.iv_icon)
            ImageLoader.loadImage(mContext, imageView, item.thumb)
        }
        if (true) {
            helper.setText(R.id.tv_name, item.name)
            helper.setText(R.id.tv_juli, "${item.juli}km")
            helper.setText(R.id.tv_description, item.summary)
            helper.setText(R.id.tv_price, "¥${item.price}")
            helper.setText(R.id.tv_first_price, "首单立减¥${item.discounts}")
        }
    }
}
