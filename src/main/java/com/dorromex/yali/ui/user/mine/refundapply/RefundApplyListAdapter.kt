/*
 * Binds each order item row: image, name, price and an action button whose label and style depend
 * on rid and refund_status. tv_btn is registered as a child-click view, so taps reach the
 * activity's OnItemChildClickListener along with the row position.
 */
package com.dorromex.yali.ui.user.mine.refundapply

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.user.mine.evaluate.OrderItemRefundBean
import com.dorromex.yali.util.ImageLoader

class RefundApplyListAdapter : BaseQuickAdapter<OrderItemRefundBean, BaseViewHolder>(R.layout.item_refund_apply) {

    override fun convert(helper: BaseViewHolder, item: OrderItemRefundBean) {
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.im_com_logo), item.thumb)
        helper.setText(R.id.tv_com_name, item.name)
        helper.setText(R.id.tv_com_price, item.price)

        val tv_btn=helper.getView<TextView>(R.id.tv_btn)
        // Without this registration the activity's child-click listener would not fire for the
        // button.
        helper.addOnClickListener(R.id.tv_btn)
        // rid 0 gives the active "apply now" label with the gold style. rid above 0 with status
        // "-2" or "400" gives the same look, and any other status gives the grey "applied" look.
        if (item.rid == 0) {
            helper.setText(R.id.tv_btn, "立即申请")
            tv_btn.setTextColor(Color.parseColor("#E0BF86"))
            tv_btn.setBackgroundResource(R.drawable.bg_btn_order_s)

        } else if (item.rid > 0) {
            when (item.refund_status) {
                "-2"  -> {
                    helper.setText(R.id.tv_btn, "立即申请")
                    tv_btn.setTextColor(Color.parseColor("#E0BF86"))
                    tv_btn.setBackgroundResource(R.drawable.bg_btn_order_s)

                }
                "400" -> {
                    helper.setText(R.id.tv_btn, "立即申请")
                    tv_btn.setTextColor(Color.parseColor("#E0BF86"))
                    tv_btn.setBackgroundResource(R.drawable.bg_btn_order_s)

                }
                else  -> {
                    helper.setText(R.id.tv_btn, "已申请")
                    tv_btn.setTextColor(Color.parseColor("#999999"))
                    tv_btn.setBackgroundResource(R.drawable.bg_btn_order_n)

                }
            }
        }
    }

}
