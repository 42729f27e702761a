/*
 * Binds each newest-item result into a user_item_my_new_item row: the thumbnail goes through
 * ImageLoader, and the name, distance, summary, price and time are set as text.
 */
package com.dorromex.yali.ui.user.index.newitem

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class NewItemAdapter : BaseQuickAdapter<NewItemBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_new_item) {
    override fun convert(helper: BaseViewHolder, item: NewItemBean.ResultBean) {
        val imageView = helper.getView<ImageView>(R.id.image_view)
        ImageLoader.loadImage(mContext, imageView, item.thumb)
        helper.setText(R.id.text_title, item.name)
        // juli is a Double, so a value of 2.5 shows as "2.5km"; price is shown with a "¥" prefix.
        helper.setText(R.id.tv_juli, item.juli.toString() + "km")
        helper.setText(R.id.text_content, item.summary)
        helper.setText(R.id.tv_price, "¥" + item.price)
        helper.setText(R.id.tv_time, item.time)
    }
}
