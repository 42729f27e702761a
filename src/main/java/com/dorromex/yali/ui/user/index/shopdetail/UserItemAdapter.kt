/*
 * Binds one shop item to its row: loads the thumbnail through ImageLoader, then fills name,
 * summary, price and sold count from the bean, and finally hides the summary view.
 */
package com.dorromex.yali.ui.user.index.shopdetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class UserItemAdapter : BaseQuickAdapter<UserShopDetailBean.ItemBean, BaseViewHolder>(R.layout.user_item_shop_detail_item) {
    override fun convert(helper: BaseViewHolder, item: UserShopDetailBean.ItemBean) {
        val ivThumb = helper.getView<ImageView>(R.id.iv_thumb)
        ImageLoader.loadImage(mContext, ivThumb, item.thumb)
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_summary, item.summary)
        // Price gets a "¥" prefix, so price 12.5 shows as "¥12.5"; the sold count is prefixed the
        // same way.
        helper.setText(R.id.tv_price, "¥${item.price}")
        helper.setText(R.id.tv_buy_num, "已售${item.buynum}")

        var tvSummary=helper.getView<TextView>(R.id.tv_summary)

        // The summary text is still set above, but it never appears because the view is hidden on
        // every bind.
        tvSummary.visibility = View.GONE

    }
}
