/*
 * Binds one order message row: it loads the head image and shows the title and creation time. The
 * unread marker view is shown only when is_read is exactly "0"; any other value, empty included,
 * hides it.
 */
package com.dorromex.yali.ui.shop.message.orderMess

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class OrderMessAdapter : BaseQuickAdapter<OrderMessBean.ResultBean, BaseViewHolder>(R.layout.item_fragment_mess) {
    override fun convert(helper: BaseViewHolder, item: OrderMessBean.ResultBean) {
        ImageLoader.loadHead(mContext, helper.getView(R.id.image_head), item.head_pic)
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_time, item.create_time)
        if (item.is_read == "0") {
            helper.getView<View>(R.id.view).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.view).visibility = View.GONE
        }
    }
}
