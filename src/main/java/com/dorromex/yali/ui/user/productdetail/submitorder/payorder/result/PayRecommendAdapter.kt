/*
 * Binds each PayRecommendBean into a user_item_my_recommend row, showing thumbnail, name, summary,
 * a price split across two views, and the sold count.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder.payorder.result

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class PayRecommendAdapter : BaseQuickAdapter<PayRecommendBean, BaseViewHolder>(R.layout.user_item_my_recommend) {
    override fun convert(helper: BaseViewHolder, item: PayRecommendBean) {
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.image), item.thumb)
        helper.setText(R.id.layout_item_product_tag_tv_name, item.name)
        helper.setText(R.id.layout_item_product_tag_tv_content, item.summary)

        // The price is split at the literal dot. "12.50" shows "12" and ".50", and "12" shows "12"
        // and ".00". Null or empty shows "0" and ".00", and "1.2.3" keeps both defaults.
        var price1 = "0"
        var price2 = "00"
        if (!TextUtils.isEmpty(item.price)) {
            val strings = item.price!!.split(".")
            if (strings.size == 2) {
                price1 = strings[0]
                price2 = strings[1]
            } else if (strings.size == 1) {
                price1 = strings[0]
            }
        }
        helper.setText(R.id.layout_item_product_tag_tv_price1, price1)
        helper.setText(R.id.layout_item_product_tag_tv_price2, ".$price2")
        helper.setText(R.id.layout_item_product_tag_tv_already_sold, "已售" + item.buynum)
    }
}
