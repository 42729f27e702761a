/*
 * Binds each applicable item of a coupon to a row of item_coupon_detail, loading its thumbnail and
 * showing its name and its price prefixed with ¥.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.detail

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class CouponDetailAdapter : BaseQuickAdapter<CouponDetailBean.ItemsBean,BaseViewHolder>(R.layout.item_coupon_detail){
    override fun convert(helper: BaseViewHolder, item: CouponDetailBean.ItemsBean) {
        ImageLoader.loadImage(mContext,helper.getView<ImageView>(R.id.image),item.thumb)
        helper.setText(R.id.tv_name,item.name)
        helper.setText(R.id.tv_price,"¥"+item.price)
    }

}
