/*
 * Binds each GoodItemBean into a user_item_good row: thumbnail through ImageLoader, name, summary,
 * a stock label and a ¥-prefixed price. The status field picks which of the two action buttons,
 * ll_up or ll_down, gets the highlighted styling. Clicks on the up, down, edit and delete views
 * are registered as child clicks. The hosting screen handles them through the adapter's
 * child-click listener, not here.
 */
package com.dorromex.yali.ui.shop.main.goods.goodfragment

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class GoodItemAdapter : BaseQuickAdapter<GoodItemBean,BaseViewHolder>(R.layout.user_item_good){

    override fun convert(helper: BaseViewHolder, item: GoodItemBean) {
        val iv_thumb=helper.getView<ImageView>(R.id.iv_thumb)
        ImageLoader.loadImage(mContext,iv_thumb,item.thumb)
        helper.setText(R.id.tv_name,item.name)
        helper.setText(R.id.tv_summary,item.summary)
        // Stock and price are shown as the strings received, with a fixed label or currency sign
        // in front and no number formatting.
        helper.setText(R.id.tv_number,"库存："+item.stock)
        helper.setText(R.id.tv_money,"¥"+item.price)
        val ll_up=helper.getView<LinearLayout>(R.id.ll_up)
        val iv_up=helper.getView<ImageView>(R.id.iv_up)
        val tv_up=helper.getView<TextView>(R.id.tv_up)
        val ll_down=helper.getView<LinearLayout>(R.id.ll_down)
        val iv_down=helper.getView<ImageView>(R.id.iv_down)
        val tv_down=helper.getView<TextView>(R.id.tv_down)
        // Statuses -3, -2 and 0 get identical styling: ll_up takes bg_item_good_edit with
        // color_main text, and ll_down takes bg_item_good_up with white text. Status 1 swaps the
        // two. Any other value sets nothing, so the row keeps whatever styling its reused views
        // already had.
        when(item.status){
            -3->{
                ll_up.setBackgroundResource(R.drawable.bg_item_good_edit)
                iv_up.setImageResource(R.mipmap.shangpgl_icon_shangj_s)
                tv_up.setTextColor(mContext.resources.getColor(R.color.color_main))
                ll_down.setBackgroundResource(R.drawable.bg_item_good_up)
                iv_down.setImageResource(R.mipmap.shangpgl_icon_xiaj_n)
                tv_down.setTextColor(mContext.resources.getColor(R.color.white))
            }
            -2->{
                ll_up.setBackgroundResource(R.drawable.bg_item_good_edit)
                iv_up.setImageResource(R.mipmap.shangpgl_icon_shangj_s)
                tv_up.setTextColor(mContext.resources.getColor(R.color.color_main))
                ll_down.setBackgroundResource(R.drawable.bg_item_good_up)
                iv_down.setImageResource(R.mipmap.shangpgl_icon_xiaj_n)
                tv_down.setTextColor(mContext.resources.getColor(R.color.white))
            }
            0->{
                ll_up.setBackgroundResource(R.drawable.bg_item_good_edit)
                iv_up.setImageResource(R.mipmap.shangpgl_icon_shangj_s)
                tv_up.setTextColor(mContext.resources.getColor(R.color.color_main))
                ll_down.setBackgroundResource(R.drawable.bg_item_good_up)
                iv_down.setImageResource(R.mipmap.shangpgl_icon_xiaj_n)
                tv_down.setTextColor(mContext.resources.getColor(R.color.white))
            }
            1->{
                ll_up.setBackgroundResource(R.drawable.bg_item_good_up)
                iv_up.setImageResource(R.mipmap.shangpgl_icon_shangj_n)
                tv_up.setTextColor(mContext.resources.getColor(R.color.white))
                ll_down.setBackgroundResource(R.drawable.bg_item_good_edit)
                iv_down.setImageResource(R.mipmap.shangpgl_icon_xiaj_s)
                tv_down.setTextColor(mContext.resources.getColor(R.color.color_main))
            }
        }
        // ll_edit and iv_delete get click listeners but no status-dependent styling.
        helper.addOnClickListener(R.id.ll_up)
        helper.addOnClickListener(R.id.ll_down)
        helper.addOnClickListener(R.id.ll_edit)
        helper.addOnClickListener(R.id.iv_delete)
    }
}
