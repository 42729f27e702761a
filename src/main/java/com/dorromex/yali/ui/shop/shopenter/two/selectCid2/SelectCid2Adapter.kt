/*
 * Binds each `SelectCidBean` to a grid tile and shows its name. A tile whose `isClicked` is set
 * gets the blue background with white text, and any other tile gets the white background with
 * `color_33` text.
 */
package com.dorromex.yali.ui.shop.shopenter.two.selectCid2

import android.support.v4.content.ContextCompat
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class SelectCid2Adapter : BaseQuickAdapter<SelectCidBean, BaseViewHolder>(R.layout.item_select_goods_cid1) {
    override fun convert(helper: BaseViewHolder, item: SelectCidBean) {
        val tv = helper.getView<TextView>(R.id.tv_item_cid)
        val layout = helper.getView<LinearLayout>(R.id.ll_bg)
        tv.text = item.name
        // Both branches set the background and the text color, so a recycled tile never keeps the
        // previous item's look.
        if (item.isClicked){
            layout.background = ContextCompat.getDrawable(mContext, R.drawable.bg_btn_blue)
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        }else{
            layout.background = ContextCompat.getDrawable(mContext, R.drawable.bg_btn_withe)
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_33))
        }
    }
}
