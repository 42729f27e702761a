/*
 * Binds one line item of an order: its thumbnail, name, quantity shown as X followed by the
 * number, and price exactly as the server string gives it.
 */
package com.dorromex.yali.ui.shop.order.orderfragment

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class OrderItemKidAdapter : BaseQuickAdapter<OrderItemKidBean, BaseViewHolder>(R.layout.item_my_order_kid) {
    /**
     * Set by OrderItemAdapter to the parent order's status before the data is assigned.
     */
    var o_status: String = ""

    override fun convert(helper: BaseViewHolder, item: OrderItemKidBean) {
        val im_com_logo = helper.getView<ImageView>(R.id.im_com_logo)
        ImageLoader.loadImage(mContext, im_com_logo, item.thumb)
        helper.setText(R.id.tv_com_name, item.name)
        helper.setText(R.id.tv_buy_num, "X" + item.quantity)
        helper.setText(R.id.tv_buy_price, item.price)
    }
}
