/*
 * Binds each GoodsListBean of a cart order to a user_submit_car_order_item row: thumbnail, name,
 * price, a struck-through mprice and the quantity as "x" plus the count.
 */
package com.dorromex.yali.ui.user.productdetail.submitCarOrder

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class SubmitCarOrderItemAdapter :
        BaseQuickAdapter<SubmitCarOrderBean.ItemBean.GoodsListBean, BaseViewHolder>(R.layout.user_submit_car_order_item) {
    override fun convert(helper: BaseViewHolder, item: SubmitCarOrderBean.ItemBean.GoodsListBean) {
        val thumbView = helper.getView<ImageView>(R.id.iv_thumb)
        val mpriceView = helper.getView<TextView>(R.id.tv_mprice)
        ImageLoader.loadImage(mContext, thumbView, item.thumb_view)
        helper.setText(R.id.tv_com_name, item.name)
        // Prices are shown as received with a "¥ " prefix and no number formatting, so a price of
        // "12.5" appears as "¥ 12.5".
        helper.setText(R.id.tv_price, "¥ ${item.price}")
        mpriceView.text = "¥ ${item.mprice}"
        // Add strike-through while keeping the other paint flags.
        val paint = mpriceView.paint
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        helper.setText(R.id.tv_count, "x${item.quantity}")
    }
}
