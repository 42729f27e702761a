/*
 * Binds each home category entry to a row showing its icon and name.
 */
package com.dorromex.yali.ui.user.index

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class IndexCategoryAdapter : BaseQuickAdapter<IndexBean.CategoryBean.NameBean, BaseViewHolder>(R.layout.user_item_index_category) {
    override fun convert(helper: BaseViewHolder, item: IndexBean.CategoryBean.NameBean) {
        if (true) {
            val imageView: RoundedImageView = helper.getView(R.id.iv_icon)
            // The icon goes through loadImageNav, while the other index adapters use loadImage.
            ImageLoader.loadImageNav(mContext, imageView, item.icon)
        }
        if (true) {
            helper.setText(R.id.tv_name, item.name)
        }
    }
}
