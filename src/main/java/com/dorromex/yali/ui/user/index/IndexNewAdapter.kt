/*
 * Binds each new-item entry to a list row. It sets the thumbnail, title, distance with a "km"
 * suffix, summary, price prefixed with "¥" exactly as given, and the time text in the unit view.
 * Unlike the holiday rows, the price here is not split at the dot.
 */
package com.dorromex.yali.ui.user.index

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class IndexNewAdapter : BaseQuickAdapter<IndexBean.NewItemBean, BaseViewHolder>(R.layout.user_item_index_new) {

    override fun convert(helper: BaseViewHolder, item: IndexBean.NewItemBean) {
        //图片
        val ivThumb = helper.getView<ImageView>(R.id.iv_thumb)
        ImageLoader.loadImage(mContext, ivThumb, item.thumb)
        //标题
        helper.setText(R.id.tv_title, item.name)
        //距离
        helper.setText(R.id.tv_juli, item.juli.toString() + "km")
        //内容
        helper.setText(R.id.tv_content, item.summary)
        //价格
        helper.setText(R.id.tv_price, "¥" + item.price)
        //时间
        helper.setText(R.id.tv_unit, item.time)
    }

}
