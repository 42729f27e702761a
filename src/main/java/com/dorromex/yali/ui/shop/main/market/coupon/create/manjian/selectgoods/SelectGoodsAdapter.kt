/*
 * Binds each goods item into an item_select_goods row. The thumbnail loads through ImageLoader,
 * and the name, stock and price are written as text. The item's isClicked flag then picks one of
 * two colour schemes for the row.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.selectgoods

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class SelectGoodsAdapter : BaseQuickAdapter<SelectGoodsBean.ResultBean, BaseViewHolder>(R.layout.item_select_goods) {
    override fun convert(helper: BaseViewHolder, item: SelectGoodsBean.ResultBean) {
        val ivThumb = helper.getView<ImageView>(R.id.iv_thumb)
        val llBg = helper.getView<LinearLayout>(R.id.ll_bg)
        val tvText = helper.getView<TextView>(R.id.tv_text)
        val tvStock = helper.getView<TextView>(R.id.tv_stock)
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        ImageLoader.loadImage(mContext, ivThumb, item.thumb)
        helper.setText(R.id.tv_text, item.name)
        // Stock and price are nullable strings, and Kotlin string concatenation turns a null into
        // the text null. A missing stock therefore shows as null between the fixed prefix and
        // suffix.
        helper.setText(R.id.tv_stock, "剩" + item.stock + "份")
        helper.setText(R.id.tv_price, "价值¥" + item.price)
        // Rows are recycled, so both branches set the background and all three text colours.
        // Leaving any one out would let a selected row's blue styling carry over to an unselected
        // item later bound into the same view.
        if (item.isClicked) {
            llBg.background = ContextCompat.getDrawable(mContext, R.drawable.bg_btn_blue)
            tvText.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            tvStock.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        } else {
            llBg.background = ContextCompat.getDrawable(mContext, R.drawable.bg_item_shop)
            tvText.setTextColor(ContextCompat.getColor(mContext, R.color.color_33))
            tvStock.setTextColor(Color.parseColor("#ADADAD"))
            tvPrice.setTextColor(Color.parseColor("#EB5F34"))
        }
    }
}
