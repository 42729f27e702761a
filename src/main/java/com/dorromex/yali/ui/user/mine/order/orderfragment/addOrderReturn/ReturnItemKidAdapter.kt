/*
 * Binds each OrderItemBean to an item_return_order_kid row, loading its thumb image into mImg and
 * setting its name into mName.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.addOrderReturn

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.user.mine.order.orderfragment.OrderItemBean
import com.dorromex.yali.util.ImageLoader

/**
 * 子项目
 */
class ReturnItemKidAdapter : BaseQuickAdapter<OrderItemBean, BaseViewHolder>(
    R.layout.item_return_order_kid){
    override fun convert(helper: BaseViewHolder, item: OrderItemBean) {
        val img = helper.getView<ImageView>(R.id.mImg)
        // This runs on every bind, and BaseQuickAdapter reuses holders, so the image is loaded
        // again for each item shown.
        ImageLoader.loadImage(mContext, img, item.thumb)
        helper.setText(R.id.mName, item.name)
    }
}
