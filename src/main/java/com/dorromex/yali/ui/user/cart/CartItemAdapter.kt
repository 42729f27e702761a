/*
 * Binds one cart goods entry to R.layout.user_item_cart, showing its name, price, quantity and
 * thumbnail. It picks the selected checkbox icon only when status is "1". Clicks on the checkbox,
 * add and subtract views are registered as child clicks, so the hosting adapter handles them
 * through its item-child click listener.
 */
package com.dorromex.yali.ui.user.cart

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class CartItemAdapter : BaseQuickAdapter<CartBean.ListBean.GoodsListBean, BaseViewHolder>(R.layout.user_item_cart) {
    override fun convert(helper: BaseViewHolder, item: CartBean.ListBean.GoodsListBean) {
        val iv_check = helper.getView<ImageView>(R.id.iv_check)
        val iv_icon = helper.getView<ImageView>(R.id.iv_icon)
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_price, item.price)
        helper.setText(R.id.tv_num, item.quantity)
        ImageLoader.loadImage(mContext, iv_icon, item.thumb)

        if (item.status == "1") {
            iv_check.setImageResource(R.mipmap.rb_but_s)
        } else {
            iv_check.setImageResource(R.mipmap.rb_but_n)
        }
        helper.addOnClickListener(R.id.iv_check)
        helper.addOnClickListener(R.id.item_add)
        helper.addOnClickListener(R.id.item_sub)
    }
}
