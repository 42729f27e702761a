/*
 * Binds each article row: loads the image URL into the rounded image and fills the title,
 * description, author and view-count text views. The title goes into the view with id tv_date, and
 * the author and view count get fixed text added before and after them.
 */
package com.dorromex.yali.ui.user.index.article

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class ArticleAdapter : BaseQuickAdapter<ArticleBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_article){
    override fun convert(helper: BaseViewHolder, item: ArticleBean.ResultBean) {
        ImageLoader.loadImage(mContext, helper.getView<RoundedImageView>(R.id.image1), item.images)
        helper.setText(R.id.tv_date, item.title)
                .setText(R.id.tv_description, item.description)
                .setText(R.id.tv_author, "作者：" + item.author)
                .setText(R.id.tv_view, item.view + "阅读")
    }
}
