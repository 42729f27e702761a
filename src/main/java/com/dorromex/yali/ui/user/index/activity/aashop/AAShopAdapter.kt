/*
 * Binds one AAShopBean to each list row and exposes a callback hook that the owning activity fills
 * in.
 */
package com.dorromex.yali.ui.user.index.activity.aashop

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class AAShopAdapter : BaseQuickAdapter<AAShopBean, BaseViewHolder>(R.layout.user_item_index_aashop) {
    interface AdapterCallBack {
        fun onCallback()
    }

    /**
     * Set by the activity to re-request the current page.
     */
    lateinit var callback: AdapterCallBack
    override fun convert(helper: BaseViewHolder, item: AAShopBean) {
        val image = helper.getView<ImageView>(R.id.tv_thumb)
        // The row image comes from cover_path, not from thumb.
        ImageLoader.loadImage(mContext, image, item.cover_path)
        val tv_price = helper.getView<TextView>(R.id.tv_price)
        // Both prices get a ¥ prefix and num gets a text suffix; each value is shown as the
        // received string.
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_join_price, "¥${item.aa_price}")
                .setText(R.id.tv_price, "¥${item.mprice}")
                .setText(R.id.tv_sale, "${item.num}人已拼")
        // strike through the original price
        val tp = tv_price.paint
        // Add strike-through while keeping the other paint flags.
        tp.flags = tp.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }


}
