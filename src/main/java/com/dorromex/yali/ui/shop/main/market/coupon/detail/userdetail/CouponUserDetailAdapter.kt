package com.dorromex.yali.ui.shop.main.market.coupon.detail.userdetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

/**
 * Binds CouponUserDetailBean items to the item_coupon_user_detail layout. convert sets no views,
 * so each row shows the layout as it was inflated.
 */
class CouponUserDetailAdapter:BaseQuickAdapter<CouponUserDetailBean,BaseViewHolder>(R.layout.item_coupon_user_detail){
    override fun convert(helper: BaseViewHolder, item: CouponUserDetailBean) {

    }
}
