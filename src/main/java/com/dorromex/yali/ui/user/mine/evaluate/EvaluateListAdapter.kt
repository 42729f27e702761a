/*
 * Binds each order item to one item_evaluate row, showing its image, name and price. The row's
 * button label, text colour and background follow is_comment. The button is registered as a child
 * click so that taps reach the listener set by the activity.
 */
package com.dorromex.yali.ui.user.mine.evaluate

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class EvaluateListAdapter : BaseQuickAdapter<OrderItemRefundBean, BaseViewHolder>(R.layout.item_evaluate) {
    override fun convert(helper: BaseViewHolder, item: OrderItemRefundBean) {
        val imLogo = helper.getView<ImageView>(R.id.im_com_logo)
        ImageLoader.loadImage(mContext, imLogo, item.thumb)
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_price, item.price)

        val tvBtu = helper.getView<TextView>(R.id.tv_btn)
        // Without this registration, the activity's OnItemChildClickListener would never receive
        // taps on the button.
        helper.addOnClickListener(R.id.tv_btn)
        // A value other than 0 or 1 leaves the label and style from whatever item this recycled
        // row showed before.
        if (item.is_comment == 0) {
            helper.setText(R.id.tv_btn, "立即评价")
            tvBtu.setTextColor(Color.parseColor("#E0BF86"))
            tvBtu.setBackgroundResource(R.drawable.bg_btn_order_s)
        } else if (item.is_comment == 1) {
            helper.setText(R.id.tv_btn, "已评价")
            tvBtu.setTextColor(Color.parseColor("#999999"))
            tvBtu.setBackgroundResource(R.drawable.bg_btn_order_n)
        }

    }

}
