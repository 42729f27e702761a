/*
 * Fills each gallery item with a FirstBean by loading its thumb value into the single image view
 * of the fragment_star_banner layout. Nothing else on the row is bound.
 */
package com.dorromex.yali.ui.user.index

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class StarGalleryAdapter : BaseQuickAdapter<IndexBean.FirstBean, BaseViewHolder>(R.layout.fragment_star_banner) {

    override fun convert(helper: BaseViewHolder, item: IndexBean.FirstBean) {
        val imageThumb = helper.getView<ImageView>(R.id.image_thumb)
        ImageLoader.loadImage(mContext, imageThumb, item.thumb)
    }

}
