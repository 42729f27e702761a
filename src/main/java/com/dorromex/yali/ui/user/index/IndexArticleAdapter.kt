/*
 * Binds each article to a home-list row: its cover image, title, description, and view count
 * followed by "阅读", so a view of 120 shows "120阅读".
 */
package com.dorromex.yali.ui.user.index

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class IndexArticleAdapter : BaseQuickAdapter<IndexBean.ArticleBean, BaseViewHolder>(R.layout.user_item_index_article) {
    override fun convert(helper: BaseViewHolder, item: IndexBean.ArticleBean) {
        // The if (true) blocks always run; they only group the image step and the text step.
        if (true) {
            val imageView: RoundedImageView = helper.getView(R.id.iv_icon)
            ImageLoader.loadImage(mContext, imageView, item.images)
        }
        if (true) {
            helper.setText(R.id.tv_title, item.title)
            helper.setText(R.id.tv_description, item.description)
            helper.setText(R.id.tv_num, "${item.view}阅读")
        }
    }
}
