/*
 * Binds one product line of an order to item_my_order_kid. This covers the thumbnail, name,
 * quantity, price and a text label for refund status.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class MyOrderItemKidAdapter : BaseQuickAdapter<OrderItemBean, BaseViewHolder>(R.layout.item_my_order_kid) {
    var o_status = ""
    override fun convert(helper: BaseViewHolder, item: OrderItemBean) {
        ImageLoader.loadImage(mContext, helper.getView(R.id.im_com_logo), item.thumb)
        helper.setText(R.id.tv_name, item.name)
        // A quantity of "2" shows as "X2"; price is shown as received, unformatted.
        helper.setText(R.id.tv_num, "X" + item.quantity)
        helper.setText(R.id.tv_price, item.price)
        // Registers tv_btn so its clicks reach the adapter's child-click listener rather than the
        // row click.
        helper.addOnClickListener(R.id.tv_btn)
        val tv_refund_type = helper.getView<TextView>(R.id.tv_refund_type)
        // Any other refund_status, including the empty default, leaves tv_refund_type untouched.
        when (item.refund_status) {  //0待审核，-2用户取消退款申请, 101 同意退货, 202已退货待退款， 400售后驳回, 305售后完成,303退款失败
    "0" -> tv_refund_type.setText("售后待审核")
    "-2" -> tv_refund_type.setText("用户已取消申请")
    "101" -> tv_refund_type.setText("同意待退货")
    "202" -> tv_refund_type.setText("已退货待退款")
    "303" -> tv_refund_type.setText("退款失败,请联系商家")
    "305" -> tv_refund_type.setText("售后完成")
    "400" -> tv_refund_type.setText("售后驳回")
         else -> {

         }
     }
    }
}
