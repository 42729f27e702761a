/*
 * Binds each result row into a store item by loading the logo into a rounded image and setting the
 * store name and rate as text.
 */
package com.dorromex.yali.ui.user.mine.mypromote.shopfan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class StoreFanAdapter:BaseQuickAdapter<ShopFanBean.ResultBean,BaseViewHolder>(R.layout.user_item_store_fan){
    override fun convert(helper: BaseViewHolder, item: ShopFanBean.ResultBean) {
        ImageLoader.loadImage(mContext, helper.getView<RoundedImageView>(R.id.image_logo), item.logo)
        helper.setText(R.id.tv_store_name,item.store_name)
        // The rate string is shown as it stands in the money field, with no formatting.
        helper.setText(R.id.tv_money,item.store_rate)
    }
}
